/*
 * Plays level 0 from the game's start to check the in-game menu and the restart dialog. It opens
 * and closes the menu by a tap and by the back key, then walks the player right and uses the
 * restart button. Cancel must leave her where she walked, and OK must bring back a player near the
 * starting x.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import cn.zaldelor.game.enemy.PlayerGirl;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** The in-game menu and the restart dialog, from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class InGameJobsTest {
    @Test
    public void inGameMenuOpensAndClosesRestartDialogRestartsTheLevel() {
        GameHost host = PlayGame.level(216, 144);
        // (700, 40) opens the in-game menu. A tap at (400, 150) closes it, and so does the back
        // key.
        host.tap(700, 40);
        assertEquals(List.of("GameScreen2", "GameMenuScreen"), PlayGame.screens());
        host.tap(400, 150);
        assertEquals(List.of("GameScreen2"), PlayGame.screens());
        host.tap(700, 40);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(List.of("GameScreen2"), PlayGame.screens());

        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        float start = player.getPosition().x;
        host.tilt(0, 1);
        host.seconds(0.5f);
        host.tilt(0, 0);
        assertTrue(player.getPosition().x > start + 50);
        // (760, 40) asks whether to restart the level. The half-second waits let the dialog show
        // before a button is pressed.
        host.tap(760, 40);
        host.seconds(0.5f);
        host.press("Cancel");
        assertTrue(player.getPosition().x > start + 50);
        host.tap(760, 40);
        host.seconds(0.5f);
        host.press("OK");
        host.seconds(0.5f);
        // Restarting replaces the player object, so it is fetched again before its position is
        // checked.
        player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        assertEquals(start, player.getPosition().x, 10);
    }
}
