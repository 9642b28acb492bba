package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/**
 * Progress is saved: the save file, read back as the game reads it at its start,
 * holds the cleared level. MapJobsTest starts the game from such a save.
 */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class ProgressJobsTest {
    @Test
    public void clearedLevelIsSavedWhenTheMapIsLeft() {
        GameHost host = PlayGame.level(216, 144);
        LevelJobsTest.fightToTheDoor(host);
        host.seconds(6);
        host.tap(480, 390);
        host.seconds(2.5f);
        host.tap(374, 145);
        host.seconds(0.5f);
        // One cleared level leaves the game at level index 1.
        assertEquals(1, BarbarianGirlGame.getInstance().getLevel());
        String saved = PlayGame.progress();
        // Only the start and the end of the line are checked, so the exp and damage values in
        // between are left free.
        assertTrue(saved, saved.startsWith("cleared {0=0, 1=0}, player level 1"));
        assertTrue(saved, saved.endsWith("story false"));
    }
}
