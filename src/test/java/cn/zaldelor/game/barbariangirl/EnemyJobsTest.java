/*
 * Drives whole levels from the game's start to check how enemies behave and what drops do. A save
 * is written first, and the random generator is seeded once the game is running. A per-frame hook
 * on the host watches the player's HP, energy or the entities while the test loops over tilts and
 * taps. The helpers write a strong save, list the live monsters near the player, and turn hit
 * counts or monster lists into sets of classes.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zaldelor.game.enemy.BossAi;
import cn.zaldelor.game.enemy.BossMonster;
import cn.zaldelor.game.enemy.ChaserEnemy;
import cn.zaldelor.game.enemy.CircleEnemy;
import cn.zaldelor.game.enemy.DashEnemy;
import cn.zaldelor.game.enemy.LightBulletEffect;
import cn.zaldelor.game.enemy.LimbEnemy;
import cn.zaldelor.game.enemy.Monster;
import cn.zaldelor.game.enemy.MonsterAi;
import cn.zaldelor.game.enemy.PatrolEnemy;
import cn.zaldelor.game.enemy.PlayerGirl;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.game.enemy.RushEnemy;
import cn.zaldelor.game.screen.GameScreen2;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.waps.AppConnect;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** The enemies and drops of the levels, from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class EnemyJobsTest {
    /** Map markers of level index 0 to 4. */
    private static final int[][] LEVELS = {{216, 144}, {374, 145}, {611, 128}, {645, 240}, {469, 216}};

    @Test
    public void eachKindOfEnemyComesAtThePlayerAndHitsHer() throws IOException {
        // Five cleared levels make every marker in LEVELS tappable, with experience 0.
        strongSave(0);
        GameHost host = PlayGame.menu();
        // Seeding after the menu is up makes the monsters' random choices from here on repeatable
        // between runs.
        MathUtils.random.setSeed(1);
        // level index 3 is sold; an SMS can't be sent here (CM), so the game runs as its TM build
        // and the level is paid with offer-wall coins that the test awards
        ScriptEngine engine = BarbarianGirlGame.getInstance().getScriptEngine();
        engine.call((ScriptFunction) ((DataNode) engine.getGlobals().get("game")).get("channel"), "TM", null, null);
        host.tap(400, 130);
        host.seconds(2);
        // The 150 coins pay for level index 3, and leaving and returning lets the game take them
        // in, as in ChannelJobsTest.
        AppConnect.getInstance(host.activity).award(150);
        host.leaveAndReturn();
        // Counts hits per monster class. A hit counts only when her HP fell since the last frame,
        // she was meeting monsters on purpose, and exactly one kind was within 200, so the hit can
        // be charged to that kind.
        Map<Class<?>, Integer> hits = new HashMap<>();
        // One-element arrays let the frame hook, a lambda, update values the test also writes.
        float[] hp = {0};
        boolean[] meeting = {false};
        host.afterFrame = () -> {
            GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
            PlayerGirl player = scene == null ? null : scene.getPlayer();
            // Counting is limited to frames where the game screen is alone on the stack, so
            // dialogs and the result screen add no hits.
            if (player != null && PlayGame.screens().equals(List.of("GameScreen2"))) {
                Set<Class<?>> near = kinds(monstersNear(scene, 200));
                if (meeting[0] && player.getHp() < hp[0] && near.size() == 1) {
                    hits.merge(near.iterator().next(), 1, Integer::sum);
                }
                // HP is stored every frame, so each comparison is with the frame before.
                hp[0] = player.getHp();
            }
        };
        for (int[] level : LEVELS) {
            host.tap(level[0], level[1]);
            host.seconds(0.5f);
            GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
            // Resets the stored HP from the new level's player, so its first comparison is not
            // against the last level's HP.
            hp[0] = scene.getPlayer().getHp();
            // she walks into each kind that hasn't hit her five times yet, not attacking (60 steps
            // at most), else walks on and attacks, back to a monster behind her in a combat zone
            int waited = 0;
            // Runs at most 400 rounds of 8 frames, and stops once a second screen, the result,
            // opens on top.
            for (int i = 0; i < 400 && PlayGame.screens().size() == 1; i++) {
                List<Monster> near = monstersNear(scene, 300);
                // The 60-step wait restarts whenever no monster is within 300.
                waited = near.isEmpty() ? 0 : waited;
                // The && short-circuits, so waited only counts up while some near kind has under
                // five hits. After 60 such steps in a row, 60 < 60 is false and she turns to
                // attacking.
                boolean meet = near.stream().anyMatch(m -> hits.getOrDefault(m.getClass(), 0) < 5) && waited++ < 60;
                meeting[0] = meet;
                // Takes the signed x distance to the monster nearest by absolute value. With none
                // near it is 1, so she walks right.
                float dx = near.stream().map(m -> m.getX() - scene.getPlayer().getX()).min(Comparator.comparing(Math::abs)).orElse(1f);
                // A tilt of -2 turns her back left toward a monster behind her, but only while
                // meeting or held in a combat zone. Otherwise a tilt of 1 walks her on to the
                // right.
                host.tilt(0, dx < 0 && (meet || scene.isInZone()) ? -2 : 1);
                // She attacks only when not meeting, so while meeting the monsters reach her and
                // land their hits.
                if (!meet && !near.isEmpty()) {
                    host.tap(730, 280);
                }
                host.frames(8);
            }
            assertEquals(List.of("GameScreen2", "GameScreen"), PlayGame.screens());
            // The device is levelled, the result is waited out, and (480, 390) leads back to the
            // map for the next marker, as in LevelJobsTest.
            host.tilt(0, 0);
            host.seconds(6);
            host.tap(480, 390);
            host.seconds(1.5f);
        }
        // Every listed class must have hit her at least five times across the five levels.
        assertEquals(Set.of(ChaserEnemy.class, DashEnemy.class, MonsterAi.class, CircleEnemy.class, PatrolEnemy.class,
                LimbEnemy.class, RushEnemy.class, BossAi.class, BossMonster.class), kinds(hits, 5));
    }

    @Test
    public void mpAndExpDropsPickedUpRaiseTheEnergyAndTheSavedExperience() throws IOException {
        // Starts with experience 25, which the EXP arithmetic below builds on.
        strongSave(25);
        GameHost host = PlayGame.level(LEVELS[4][0], LEVELS[4][1]);
        MathUtils.random.setSeed(3);
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        float[] energy = {player.getEnergy()};
        boolean[] mp = {false};
        host.afterFrame = () -> {
            // An MP pickup shows as energy rising by exactly a tenth of the maximum between two
            // frames; for example, a maximum of 100 gives a rise of 10.
            mp[0] |= player.getEnergy() == energy[0] + player.getMaxEnergy() / 10;
            energy[0] = player.getEnergy();
        };
        LevelJobsTest.fightToTheDoor(host);
        assertTrue("an MP drop picked up", mp[0]);
        // the warlord's shadow drops two EXP: 25 + 10 reaches level 2 (30 a level) with 5, then 15
        ProgressData saved = BarbarianGirlGame.getInstance().getSaveData();
        assertEquals(2, saved.getLevel());
        assertEquals(15, saved.getSlot());
        assertTrue(PlayGame.progress(), PlayGame.progress().contains("player level 2 exp 15 damage 150"));
    }

    @Test
    public void theWarlordsSummonDropsALightBulletOnThePlayerThenHeLeapsAtHer() throws IOException {
        // Unlike strongSave, only flag 5 is set and the time is 1. The level at (422, 311) is the
        // warlord's, as in LevelJobsTest.
        ProgressData data = MapJobsTest.cleared(5);
        data.setFlag(5);
        data.setScale(100000);
        data.setTime(1);
        MapJobsTest.save(data);
        GameHost host = PlayGame.level(422, 311);
        MathUtils.random.setSeed(1);
        GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
        boolean[] fell = {false};
        // Records whether, in any frame, a light bullet with a hit box overlapped the player's
        // bounding box.
        host.afterFrame = () -> scene.getEntities().forEach(e -> fell[0] |= e instanceof LightBulletEffect
                && ((LightBulletEffect) e).getHitBox() != null
                && Intersector.overlapConvexPolygons(((LightBulletEffect) e).getHitBox(), scene.getPlayer().getBoundingBox()));
        // She walks right for two seconds, then stands still for four seconds while the summon
        // falls.
        host.tilt(0, 1);
        host.seconds(2);
        host.tilt(0, 0);
        host.seconds(4);
        assertTrue(fell[0]);
        // his charge: he leaps out of the view, slams down where she stood and fights on
        BossMonster warlord = (BossMonster) scene.getEntities().stream().filter(e -> e instanceof BossMonster).findFirst().get();
        float[] top = {0};
        boolean[] back = {false};
        host.afterFrame = () -> {
            top[0] = Math.max(top[0], warlord.getY());
            // His highest y is tracked. Once it has passed 480, any state other than 9 counts as
            // him back on the ground fighting.
            back[0] |= top[0] > 480 && warlord.getStateId() != 9;
        };
        // Waits in one-second steps, at most 60, and stops as soon as he is back.
        for (int i = 0; i < 60 && !back[0]; i++) {
            host.seconds(1);
        }
        assertTrue("he leapt", top[0] > 480);
        assertTrue("and fights on", back[0]);
    }

    /**
     * A save from an earlier session: levels 0 to 4 cleared, their stories seen, a player strong
     * enough to stand the hits, with the given experience.
     */
    private static void strongSave(int experience) throws IOException {
        ProgressData data = MapJobsTest.cleared(5);
        for (int level = 1; level <= 3; level++) {
            // Flags 1 to 3 are set; the others stay clear.
            data.setFlag(level);
        }
        data.setScale(100000);
        data.setTime(50);
        // The experience goes into the save's slot, which the MP and EXP test reads back with
        // getSlot.
        data.setSlot(experience);
        MapJobsTest.save(data);
    }

    /** The live monsters within `distance` of the player. */
    private static List<Monster> monstersNear(GameScreen2 scene, float distance) {
        List<Monster> near = new ArrayList<>();
        for (Object entity : scene.getEntities()) {
            Monster monster = entity instanceof Monster ? (Monster) entity : null;
            // State ids 0 and 11 are left out as not live. The distance is measured between the
            // two positions.
            if (monster != null && monster.getStateId() != 0 && monster.getStateId() != 11
                    && monster.getPosition().dst(scene.getPlayer().getPosition()) < distance) {
                near.add(monster);
            }
        }
        return near;
    }

    /** The kinds that hit the player at least `least` times. */
    private static Set<Class<?>> kinds(Map<Class<?>, Integer> hits, int least) {
        Set<Class<?>> kinds = new HashSet<>();
        hits.forEach((kind, n) -> {
            // A class counts once its hits reach least; for example, with least 5, a count of 4 is
            // left out.
            if (n >= least) {
                kinds.add(kind);
            }
        });
        return kinds;
    }

    /**
     * Gives the distinct classes among the given monsters. The hit counter uses the set's size to
     * tell whether a single kind was near.
     */
    private static Set<Class<?>> kinds(List<Monster> monsters) {
        Set<Class<?>> kinds = new HashSet<>();
        monsters.forEach(m -> kinds.add(m.getClass()));
        return kinds;
    }
}
