/*
 * Checks the level map from the game's start: an open level plays when tapped, and a level behind
 * payment stays locked when its SMS cannot be sent. It also holds the save helpers that other
 * tests use. cleared builds the progress data, and save writes it to the file the game reads when
 * it starts, so a save must be written before the game is started.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.zaldelor.game.enemy.ProgressData;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** The map's jobs, from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class MapJobsTest {
    @Test
    public void tappingAnOpenLevelPlaysIt() {
        GameHost host = PlayGame.menu();
        // (400, 130) on the menu opens the map.
        host.tap(400, 130);
        host.seconds(1);
        assertEquals(List.of("MapScreen"), PlayGame.screens());
        // Level 0's marker is open from a fresh start.
        host.tap(216, 144);
        assertEquals(List.of("GameScreen2"), PlayGame.screens());
        assertEquals(0, BarbarianGirlGame.getInstance().getLevel());
    }

    @Test
    public void levelBehindPaymentStaysLockedUnpaid() throws IOException {
        saveClearedLevels(3);
        GameHost host = PlayGame.menu();
        // Three cleared levels read back as four entries in table row 0.
        assertEquals("the save is read back at the start", 4, BarbarianGirlGame.getInstance().getSaveData().getTableRow(0).size());
        host.tap(400, 130);
        host.seconds(2);
        host.tap(645, 240);
        host.seconds(1);
        assertTrue(host.topTexts(), host.topTexts().contains("确定"));
        host.press("确定");
        host.seconds(2);
        // This pay path sends its SMS to 5554; with no service it is logged as not sent, and the
        // level stays locked.
        assertTrue(host.seen.toString(), host.seen.contains("sms to 5554: GB000000000000 (not sent: no service)"));
        assertEquals(List.of("MapScreen"), PlayGame.screens());
        // Neither the channel flag for level 3 nor the billing purchase is set by the failed SMS.
        assertFalse(BarbarianGirlGame.isChannelEnabled(3));
        assertFalse(BillingConfig.isPurchased("000"));
        // The marker at (611, 128), level index 2, opens because it is among the cleared levels.
        host.tap(611, 128);
        assertEquals("GameScreen2", PlayGame.screens().get(0));
        assertEquals(2, BarbarianGirlGame.getInstance().getLevel());
        host.seconds(1.5f);
        // After 1.5 seconds the level's speech bubble is on top of the game screen.
        assertEquals("the river's talk", List.of("GameScreen2", "SpeechBubble"), PlayGame.screens());
        host.tap(400, 240);
        assertEquals("closed by a tap", List.of("GameScreen2"), PlayGame.screens());
    }

    /** A save from an earlier session, written as the game writes it, with levels 0 to n-1 cleared. */
    static void saveClearedLevels(int n) throws IOException {
        save(cleared(n));
    }

    /**
     * Adds entries 0 to n-1 to table row 0; n = 0 leaves the row empty.
     */
    static ProgressData cleared(int n) {
        ProgressData data = new ProgressData();
        for (int level = 0; level < n; level++) {
            data.addTableEntry(0, level);
        }
        return data;
    }

    static void save(ProgressData data) throws IOException {
        // Writes to the app's external files directory, in a file named data_ plus the game
        // class's name, which the game reads back at start.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "data_" + BarbarianGirlGame.class.getName());
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            data.writeState(out);
            // The state is followed by one false boolean, in the layout the game's own save uses.
            out.writeBoolean(false);
        }
    }
}
