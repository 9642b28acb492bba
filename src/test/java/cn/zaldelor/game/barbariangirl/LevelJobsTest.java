/*
 * Plays levels from the game's start to check walking by tilt, combat zones, attacks and guarding,
 * death, the tutorial, and the retry and continue buttons on the result screen. fightToTheDoor is
 * the shared driver, also used by EnemyJobsTest. It tilts right and taps attack on a fixed frame
 * rhythm until the result screen opens, and counts the rounds spent in a combat zone. Some tests
 * write a save through MapJobsTest first, and most watch the player or the scene through the
 * host's per-frame hook.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.enemy.ChaserEnemy;
import cn.zaldelor.game.enemy.DamageNumberManager;
import cn.zaldelor.game.enemy.Monster;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.game.enemy.PlayerGirl;
import cn.zaldelor.game.screen.GameScreen;
import cn.zaldelor.game.screen.GameScreen2;
import com.badlogic.gdx.math.MathUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** A level's jobs, from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class LevelJobsTest {
    @Test
    public void tiltWalksThePlayerThroughTheFightsToTheDoorResultRetriesThenLeadsToTheMap() throws Exception {
        GameHost host = PlayGame.level(216, 144);
        GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
        PlayerGirl player = scene.getPlayer();
        float start = player.getPosition().x;
        host.tilt(0, 1);
        host.seconds(1);
        // One second of full tilt must carry her more than 100 units right.
        assertTrue(player.getPosition().x > start + 100);
        // More than 20 rounds inside zones shows that the camera held her there while the monsters
        // lived.
        assertTrue("the combat zones hold the camera until cleared", fightToTheDoor(host) > 20);
        assertTrue("the monsters hit", player.getHp() < player.getMaxHp());
        assertEquals(List.of("GameScreen2", "GameScreen"), PlayGame.screens());
        host.seconds(6);
        // The uptime at the retry tap bounds how long the retry's own result time can be.
        long retried = SystemClock.uptimeMillis();
        // On the result screen, (320, 390) is the retry button.
        host.tap(320, 390);
        host.seconds(1.5f);
        assertEquals("retry", List.of("GameScreen2"), PlayGame.screens());
        player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        // The retry builds a new player at the level's start, within 10 units, and with full HP.
        assertEquals(start, player.getPosition().x, 10);
        assertEquals(player.getMaxHp(), player.getHp(), 0);
        boolean[] flown = {false};
        // Any monster above y 100 in any frame counts as knocked into the air.
        host.afterFrame = () -> flown[0] |= BarbarianGirlGame.getInstance().getScene().getEntities().stream()
                .anyMatch(e -> e instanceof Monster && ((Monster) e).getY() > 100);
        // Taps come every 5 frames instead of 8, so combos run longer.
        fightToTheDoor(host, 5);
        assertTrue("faster taps: long combos knock monsters back", flown[0]);
        assertEquals("they land on the map: the zones clear", List.of("GameScreen2", "GameScreen"), PlayGame.screens());
        Field time = GameScreen.class.getDeclaredField("firstCount");
        time.setAccessible(true);
        // firstCount is private, so it is read by reflection from the scene's first child, the
        // result screen. It is in seconds, hence the factor of 1000 against the millisecond
        // uptime.
        float shown = time.getFloat(scene.getChildren().iterator().next());
        // It must exceed 5 seconds yet fit inside the time since the retry tap, so the first run's
        // time was not carried over.
        assertTrue("the result's time is the retry's alone", shown > 5 && shown * 1000 <= SystemClock.uptimeMillis() - retried);
        host.seconds(6);
        // (480, 390) on the result screen leads on to the map.
        host.tap(480, 390);
        host.seconds(1.5f);
        assertEquals(List.of("MapScreen"), PlayGame.screens());
        // After level 0 is cleared from a fresh game, the save's table row 0 holds two entries.
        // MapJobsTest sees four after three cleared levels.
        assertEquals(2, BarbarianGirlGame.getInstance().getSaveData().getTableRow(0).size());
    }

    /**
     * Walks right by tilting and attacks until the level's result screen shows, then holds the
     * device level; gives the frames spent in a combat zone, where the player stays in the view.
     */
    static int fightToTheDoor(GameHost host) {
        // The default rhythm is one attack tap every 8 frames.
        return fightToTheDoor(host, 8);
    }

    /**
     * Taps attack every given number of frames while tilted right, for up to 400 rounds or until a
     * second screen opens. The device is levelled afterwards, so later steps start with her still.
     */
    static int fightToTheDoor(GameHost host, int frames) {
        GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
        int held = 0;
        host.tilt(0, 1);
        for (int i = 0; i < 400 && PlayGame.screens().size() == 1; i++) {
            host.tap(730, 280);
            host.frames(frames);
            if (scene.isInZone()) {
                held++;
                // While in a zone she must stay within 400 units right of the camera's centre.
                assertTrue(scene.getPlayer().getPosition().x <= scene.getCamera().position.x + 400);
            }
        }
        host.tilt(0, 0);
        return held;
    }

    @Test
    public void theTrainingLevelsTutorialStepsPassByThePlayersTiltAndTaps() throws Exception {
        // One cleared level opens level index 1 at (374, 145), which starts with the tutorial on
        // top of the game screen.
        MapJobsTest.saveClearedLevels(1);
        GameHost host = PlayGame.level(374, 145);
        assertEquals(List.of("GameScreen2", "TutorialScreen"), PlayGame.screens());
        host.tilt(0, 1);
        host.seconds(3);
        host.tilt(0, 0);
        // Four taps on attack, then two at (110, 380), the dodge button in the dodge test, then
        // three at (690, 380), half a second apart so each tutorial step can take its input.
        int[][] buttons = {{730, 280}, {730, 280}, {730, 280}, {730, 280}, {110, 380}, {110, 380}, {690, 380}, {690, 380}, {690, 380}};
        for (int[] b : buttons) {
            host.tap(b[0], b[1]);
            host.seconds(0.5f);
        }
        assertEquals("dodge and skill unlocked", 3, BarbarianGirlGame.getInstance().getSaveData().getMode());
        host.seconds(3);
        assertEquals(List.of("GameScreen2", "GameScreen"), PlayGame.screens());
    }

    @Test
    public void attacksKillAChaserChargeTheEnergyAndShowTheirDamage() {
        GameHost host = PlayGame.level(216, 144);
        GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
        Set<String> shown = new HashSet<>();
        // Collects every damage number on screen in every frame.
        host.afterFrame = () -> shown.addAll(damageNumbers());
        host.tilt(0, 1);
        int most = 0;
        int fewest = Integer.MAX_VALUE;
        for (int i = 0; i < 30; i++) {
            host.tap(730, 280);
            host.frames(8);
            int chasers = (int) scene.getEntities().stream().filter(e -> e instanceof ChaserEnemy).count();
            most = Math.max(most, chasers);
            // The fewest count is tracked only after both chasers have been seen, so a count below
            // 2 then means one was killed, not that one had not yet arrived.
            if (most == 2) {
                fewest = Math.min(fewest, chasers);
            }
        }
        assertEquals("both chasers came", 2, most);
        assertTrue("one was killed", fewest < 2);
        assertTrue(scene.getPlayer().getEnergy() > 0);
        // Every number read in the run must be exactly "10".
        assertEquals("each hit's damage shown", Set.of("10"), shown);
        host.tilt(0, 0);
        host.seconds(1);
        // A second after the attacks stop, no damage numbers remain.
        assertTrue("and gone", damageNumbers().isEmpty());
    }

    /** The damage numbers on screen, each as its digits read. */
    static List<String> damageNumbers() {
        List<String> read = new ArrayList<>();
        try {
            // The manager's private numbers collection and each entry's labels array are read by
            // reflection, with FrameData reached by name through Class.forName. Each entry's
            // labels are joined with no separator and then trimmed.
            Field numbers = DamageNumberManager.class.getDeclaredField("numbers");
            Field labels = Class.forName("cn.zaldelor.game.enemy.FrameData").getDeclaredField("labels");
            numbers.setAccessible(true);
            labels.setAccessible(true);
            for (Object number : (Collection<?>) numbers.get(DamageNumberManager.getInstance())) {
                read.add(String.join("", (String[]) labels.get(number)).trim());
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are turned into assertion failures, so callers need not declare
            // them.
            throw new AssertionError(e);
        }
        return read;
    }

    @Test
    public void holdingAttackThroughTheThirdHitGuardsTillReleased() {
        GameHost host = PlayGame.level(216, 144);
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        boolean[] guarded = {false};
        host.afterFrame = () -> guarded[0] |= player.isGuarding();
        // Two attack taps ten frames apart, then a third held for one second. Guarding must be
        // seen during the hold and be off once the hold is released.
        host.tap(730, 280);
        host.frames(10);
        host.tap(730, 280);
        host.frames(10);
        host.hold(730, 280, 1);
        assertTrue(guarded[0]);
        assertFalse(player.isGuarding());
    }

    @Test
    public void standingFacingTheWarlordGuardsHisSwings() throws Exception {
        // Five cleared levels, scale 100000 and flag 5 make up the save for the warlord's level at
        // (422, 311).
        ProgressData strong = MapJobsTest.cleared(5);
        strong.setScale(100000);
        strong.setFlag(5);
        MapJobsTest.save(strong);
        GameHost host = PlayGame.level(422, 311);
        MathUtils.random.setSeed(6);
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        host.tilt(0, 1);
        host.seconds(1.5f);
        host.tilt(0, 0);
        float[] hp = {player.getHp()};
        int[] guards = {0};
        host.afterFrame = () -> {
            // A frame counts as guarded when the action id is 4 and HP has not changed since the
            // frame before.
            if (player.getActionId() == 4 && player.getHp() == hp[0]) {
                guards[0]++;
            }
            hp[0] = player.getHp();
        };
        host.seconds(8);
        assertTrue(guards[0] > 0);
        assertTrue("the rest hit", player.getHp() < player.getMaxHp());
    }

    @Test
    public void deathOffersToContinueAndUnpaidNoShowsTheResult() {
        // She walks right into level 0's monsters for 2.5 seconds, then stands still and takes
        // their hits until she dies.
        GameHost host = PlayGame.level(216, 144);
        host.tilt(0, 1);
        host.seconds(2.5f);
        host.tilt(0, 0);
        host.seconds(4);
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        assertTrue(player.getHp() <= 0);
        assertTrue(host.topTexts(), host.topTexts().contains("原地复活"));
        // Declining to continue starts no purchase and leaves her dead, and the result screen
        // follows.
        host.press("取消");
        host.seconds(3);
        assertFalse(ChannelManager.getInstance().isPurchasing());
        assertTrue(player.getHp() <= 0);
        assertEquals("the result screen", List.of("GameScreen2", "GameScreen"), PlayGame.screens());
    }

    @Test
    public void theDodgeAndSkillButtonsActAndAnHpDropHeals() throws Exception {
        ProgressData data = MapJobsTest.cleared(0);
        // Mode 7 is written so that the dodge and skill buttons act from the first frame; the
        // tutorial test ends with mode 3.
        data.setMode((byte) 7);
        MapJobsTest.save(data);
        GameHost host = PlayGame.level(216, 144);
        MathUtils.random.setSeed(6);
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        host.tap(110, 380);
        host.frames(2);
        // Two frames after the tap at (110, 380), the player is in state 6.
        assertEquals("dodged", 6, player.getStateId());
        host.seconds(1);
        host.tilt(0, 1);
        boolean healed = false;
        for (int i = 0; i < 150 && !healed; i++) {
            float hp = player.getHp();
            host.tap(730, 280);
            host.frames(8);
            // A heal is HP rising by a tenth of the maximum within one round, capped at the
            // maximum; for example, a maximum of 1000 and HP 950 give 1000.
            healed = player.getHp() == Math.min(player.getMaxHp(), hp + player.getMaxHp() / 10);
        }
        assertTrue("an HP drop picked up", healed);
        // With energy set to 100, the tap at (70, 280) must start the skill and spend all of the
        // energy.
        player.setEnergy(100);
        host.tap(70, 280);
        assertTrue("the skill button", player.isSkillActive() && player.getEnergy() == 0);
    }
}
