/*
 * Checks the main menu from the game's start: the splash and load screens, the settings sound
 * toggle, the help and about pages, the more-games link and the exit dialog. Most tests open the
 * menu through PlayGame, tap fixed screen points, and check the screen stack or what the host has
 * seen.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import cn.zaldelor.animation.SoundManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** The main menu's jobs, each from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class MenuJobsTest {
    @Test
    public void splashLoadsThenTitleTouchOpensMenu() {
        // Starts with a setup step that does nothing, so the splash can be watched from its first
        // frame.
        GameHost host = PlayGame.start(s -> { });
        assertEquals(List.of("SplashScreen"), PlayGame.screens());
        host.seconds(1.6f);
        // At 1.6 seconds the load screen is on top of the splash. After 1.4 seconds more, the
        // loading dialog has shown, the load screen has gone, and the scene exists.
        assertEquals(List.of("SplashScreen", "LoadScreen"), PlayGame.screens());
        host.seconds(1.4f);
        assertTrue(host.seen.contains("dialog: Loading..."));
        assertEquals(List.of("SplashScreen"), PlayGame.screens());
        assertTrue(BarbarianGirlGame.getInstance().getScene() != null);
        // Touching the title replaces the splash with the menu.
        host.tap(400, 240);
        assertEquals(List.of("GameMenuScreen"), PlayGame.screens());
    }

    @Test
    public void settingsTurnSoundOffAndOn() {
        GameHost host = PlayGame.menu();
        // (400, 185) opens the settings.
        host.tap(400, 185);
        assertEquals(List.of("GameMenuScreen", "SettingsScreen"), PlayGame.screens());
        boolean on = SoundManager.getInstance().isEnabled();
        // Each tap at (400, 240) flips the sound on or off, so two taps restore the starting
        // value.
        host.tap(400, 240);
        assertEquals(!on, SoundManager.getInstance().isEnabled());
        host.tap(400, 240);
        assertEquals(on, SoundManager.getInstance().isEnabled());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(List.of("GameMenuScreen"), PlayGame.screens());
    }

    @Test
    public void helpAndAboutPagesOpenAndClose() {
        GameHost host = PlayGame.menu();
        for (float y : new float[] {240, 295}) {
            // (400, 240) and (400, 295) both open a HelpScreen. A tap inside it, then the back
            // key, returns to the menu.
            host.tap(400, y);
            assertEquals(List.of("GameMenuScreen", "HelpScreen"), PlayGame.screens());
            host.tap(400, 240);
            host.key(KeyEvent.KEYCODE_BACK);
            assertEquals(List.of("GameMenuScreen"), PlayGame.screens());
        }
    }

    @Test
    public void moreGamesOpensTheGamesPage() {
        GameHost host = PlayGame.menu();
        host.tap(400, 350);
        // The more-games button sends a VIEW intent whose data starts with http.
        assertTrue(host.seen.toString(), host.seen.stream().anyMatch(s -> s.startsWith("intent: android.intent.action.VIEW http")));
    }

    @Test
    public void exitDialogCancelStaysConfirmQuits() {
        GameHost host = PlayGame.menu();
        // (400, 405) opens the exit dialog. 取消 keeps the activity running, and 退出 finishes it.
        host.tap(400, 405);
        host.seconds(0.5f);
        host.press("取消");
        assertFalse(host.activity.isFinishing());
        assertEquals(List.of("GameMenuScreen"), PlayGame.screens());
        host.tap(400, 405);
        host.seconds(0.5f);
        host.press("退出");
        assertTrue(host.activity.isFinishing());
    }
}
