/*
 * Singleton game that drives play through compiled scripts. create pairs the function names
 * scripts use with callbacks holding this game, then runs global.luac and GameUI.luac. Those
 * callbacks act on scene, the GameScreen2 made in loadSaveData, and on layers, which maps an ad
 * type number to its AdController. loadLevel runs a per-level script, and the scene callbacks
 * above act on what it passes. Progress is a ProgressData plus a story flag, read from an external
 * file by loadSaveData and written by writeState; resume and onRemoved reach every controller in
 * layers.
 */
package cn.zaldelor.game.barbariangirl;

import util.collection.IntMap;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.DataTable;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.game.ads.AdController;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.enemy.Bullet;
import cn.zaldelor.game.enemy.DamageNumberManager;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.game.number.NumberRenderer;
import cn.zaldelor.game.screen.GameScreen2;
import cn.zaldelor.game.screen.SplashScreen;
import com.badlogic.gdx.Gdx;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Set;

public final class BarbarianGirlGame extends GameBase {
    /**
     * The instance is built when the class loads. The constructor is private, so getInstance is
     * the only way to get the game.
     */
    private static final BarbarianGirlGame INSTANCE = new BarbarianGirlGame();

    /**
     * Keyed by ad type (0 to 3 as filled by AddActorTask). Values are cast to AdController in
     * getLayer, resume and onRemoved, so only controllers may be stored here.
     */
    IntMap layers =new IntMap();

    private BarbarianGirlGame() {

    }

    /**
     * Asks the channel manager to try a payment for the given position and returns its answer.
     */
    public static boolean isChannelEnabled(int pos) {
        return ChannelManager.getInstance().tryPay(pos);
    }

    public static BarbarianGirlGame getInstance() {
        return INSTANCE;
    }

    public static void resetChannel() {
        ChannelManager.getInstance().exit();
    }

    /**
     * Null until loadSaveData runs. Every scene callback checks it and skips its work while it is
     * null.
     */
    protected GameScreen2 scene;

    private int chapter;
    private int level;

    private ProgressData saveData;
    private boolean storyFinished;

    @Override
    public final void create() {
        super.create();
        // The callbacks are set up before the scripts below run, so these names already exist when
        // those scripts execute.
        this.callScript("channel", new ChannelCallback(this));
        this.callScript("background", new BackgroundCallback(this));
        this.callScript("map", new MapCallback(this));
        this.callScript("addComponent", new AddComponentCallback(this));
        this.callScript("createLayer", new CreateLayerCallback(this));
        this.callScript("addLittleAnimations", new AddLittleAnimationsCallback(this));
        this.callScript("enemys", new EnemysCallback(this));
        this.callScript("bossEnemys", new BossEnemysCallback(this));
        this.callScript("changePlayer", new ChangePlayerCallback(this));
        this.callScript("initAd", new InitAdCallback(this));
        this.callScript("createPlayer", new CreatePlayerCallback(this));
        this.callScript("screenLockPoints", new ScreenLockPointsCallback(this));
        this.callScript("endDoor", new EndDoorCallback(this));
        this.callScript("setLevelParams", new SetLevelParamsCallback(this));
        this.callScript("setScriptMode", new SetScriptModeCallback(this));
        this.callScript("dialog", new DialogCallback(this));
        this.callScript("createNpc", new CreateNpcCallback(this));
        this.callScript("createGear", new CreateGearCallback(this));
        this.callScript("setMusic", new SetMusicCallback(this));
        this.callScript("checkStory", new CheckStoryCallback(this));
        this.callScript("StoryOver", new StoryOverCallback(this));
        // The script-side name is spelled screenShack, and scripts must use that exact string.
        this.callScript("screenShack", new ScreenShakeCallback(this));
        this.callScript("teach", new TeachCallback(this));
        this.callScript("createFakeBoss", new CreateFakeBossCallback(this));
        this.callScript("toNextLevel", new ToNextLevelCallback(this));
        // Both scripts load against the same globals table, and GameUI.luac runs after
        // global.luac.
        DataTable table = getScriptEngine().load("global.luac", getScriptEngine().getGlobals());
        getScriptEngine().execute(table, null, null, null);
        table = getScriptEngine().load("GameUI.luac", getScriptEngine().getGlobals());
        getScriptEngine().execute(table, null, null, null);
        ChannelManager.getInstance().resumeGame();
    }

    @Override
    public final void readState(DataInputStream dis) {
        try {
            saveData.readState(dis);
            this.storyFinished = dis.readBoolean();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void writeState(DataOutputStream dos) {
        try {
            saveData.writeState(dos);
            dos.writeBoolean(this.storyFinished);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the controller stored under the given ad type and casts it to AdController.
     */
    public final AdController getLayer(int type) {
        return (AdController) this.layers.get(type);
    }

    @Override
    public final void resume() {
        super.resume();
        // Resumes the base game first, then each stored ad controller.
        for (Integer key : (Set<Integer>) this.layers.keySet()) {
            ((AdController) layers.get(key)).resume();
        }
    }

    public final void setChapter(int chapter) {
        this.chapter = chapter;
    }

    /**
     * Records the level and runs its script, whose name is built from chapter and level: chapter
     * 2, level 3 gives level2_3.luac. setChapter must be called first, because the chapter is not
     * changed here.
     */
    public final void loadLevel(int level) {
        this.level = level;
        String file = "level" + this.chapter + "_" + level + ".luac";
        ScriptEngine engine = getScriptEngine();
        DataTable globals = ScriptEngine.load(file, engine.getGlobals());
        engine.execute(globals, null, null, null);
    }

    @Override
    public final void onRemoved() {
        // Clears the children and shared caches, then disposes every ad controller, and calls the
        // base class last.
        this.clearChildren();
        DamageNumberManager.getInstance().clear();
        NumberRenderer.release();
        Bullet.disposeAll();
        for (Integer key : (Set<Integer>) this.layers.keySet()) {
            ((AdController) this.layers.get(key)).dispose();
        }

        super.onRemoved();
    }

    /**
     * Starts from a fresh ProgressData, then fills it from the external file named data_ plus this
     * class name, for example data_cn.zaldelor.game.barbariangirl.BarbarianGirlGame. If the file
     * cannot be opened, the fresh data stays in place, and the scene is created either way.
     */
    public final void loadSaveData() {
        this.saveData = new ProgressData();
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(Gdx.files.external("data_" + this.getClass().getName()).read());
            this.readState(dis);
        } catch (Throwable t) {

        } finally {
            if (null != dis) {
                // Errors on close are ignored, since the read has already finished or failed by
                // then.
                try {dis.close();} catch (IOException e) {}
            }
        }
        scene = new GameScreen2();
    }

    public final boolean isStoryFinished() {
        return this.storyFinished;
    }

    /**
     * This only sets the field; the flag reaches storage the next time writeState runs.
     */
    public final void markStoryFinished() {
        this.storyFinished = true;
    }

    public final int getChapter() {
        return this.chapter;
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * Clears the current children, restarts the level on the same scene and adds that scene back
     * as the only child.
     */
    public final void restartLevel() {
        this.clearChildren();
        this.scene.startLevel();
        this.addChild(this.scene);
    }

    public final ProgressData getSaveData() {
        return this.saveData;
    }

    public final GameScreen2 getScene() {
        return this.scene;
    }

    /**
     * Runs the global gameTitle script with the splash screen as an argument and gives the
     * returned table to the splash before showing it.
     */
    public final void showTitle() {
        SplashScreen splash = new SplashScreen();
        DataTable table = (DataTable) this.getScriptEngine().getGlobals().get("gameTitle");
        DataNode script = (DataNode) this.getScriptEngine().execute(table, splash, null, null);
        splash.setData(script);
        this.addChild(splash);
    }
}
