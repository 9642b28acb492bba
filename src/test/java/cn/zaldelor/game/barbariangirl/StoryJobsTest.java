/*
 * Plays the last level from a prepared save and follows it to the end story. MapJobsTest builds
 * and writes the save before PlayGame.level taps the map marker. The story dialog is closed with
 * the back key, and the boss is then fought by tapping while the device is tilted. Damage numbers
 * are collected each frame through host.afterFrame. Afterwards the test checks the boss's final
 * state, the player's position, a reduced damage value and that the game reports the story as
 * finished once the map is back.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import cn.zaldelor.game.enemy.BossMonster;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.game.screen.GameScreen2;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** The end story after level index 5, from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class StoryJobsTest {
    @Test
    public void beatingTheLastLevelThenTheMapPlaysTheEndStory() throws IOException {
        // a save with the first five levels cleared and a player strong enough for the warlord
        ProgressData strong = MapJobsTest.cleared(5);
        strong.setScale(100000);
        // The 1000 set here is the value that PlayGame.progress reads back as damage. The "980"
        // expected at the end is this 1000 less 2%.
        strong.setTime(1000);
        MapJobsTest.save(strong);
        GameHost host = PlayGame.level(422, 311);
        assertEquals("the story dialog", List.of("GameScreen2", "SpeechBubble"), PlayGame.screens());
        host.seconds(1);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("closed by the back key, the fight goes on", List.of("GameScreen2"), PlayGame.screens());
        GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
        BossMonster warlord = (BossMonster) scene.getEntities().stream().filter(e -> e instanceof BossMonster).findFirst().get();
        Set<String> shown = new HashSet<>();
        // Replaces the hook that PlayGame.start installed, so from here each frame only adds the
        // damage numbers then on screen. The set keeps each value once.
        host.afterFrame = () -> shown.addAll(LevelJobsTest.damageNumbers());
        // Held through the whole loop below and set level again after it.
        host.tilt(0, 1);
        // Runs at most 60 taps a quarter second apart, about 15 seconds of play. contains matches
        // whole names, so "GameScreen2" alone does not stop the loop; only a separate "GameScreen"
        // does.
        for (int i = 0; i < 60 && !PlayGame.screens().contains("GameScreen"); i++) {
            host.tap(730, 280);
            host.seconds(0.25f);
        }
        host.tilt(0, 0);
        assertEquals(List.of("GameScreen2", "GameScreen"), PlayGame.screens());
        assertEquals("ended on the warlord's defeat", 11, warlord.getStateId());
        assertTrue("before the door", scene.getPlayer().getX() < 1800);
        assertTrue("his defense 2 takes 2% off", shown.contains("980"));
        host.seconds(6);
        // Same wait and tap as in ProgressJobsTest, which leads from the cleared level back to the
        // map.
        host.tap(480, 390);
        host.seconds(1);
        assertEquals(List.of("MapScreen", "FadeScreen"), PlayGame.screens());
        assertTrue(BarbarianGirlGame.getInstance().isStoryFinished());
    }
}
