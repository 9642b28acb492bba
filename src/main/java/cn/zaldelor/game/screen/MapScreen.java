/*
 * Shows the chapter map. Each level area is a frame of the I_Map animation drawn at the camera
 * centre, and one back button from I_Button sits near the bottom-right corner. draw walks the save
 * data's table row for the current chapter, fading in the level whose number equals
 * saveData.getCount() and then advancing that count. touchUp hit-tests the button and level
 * polygons to return to GameMenuScreen or start a level. setScheduled starts or cancels an ad
 * controller picked by channel name. onRemoved finishes a pending reveal, saves to file and
 * unloads both animations.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.ads.AdController;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;

import com.badlogic.gdx.backends.android.AndroidApplication;

import util.collection.IntMap;

import java.util.Iterator;

public final class MapScreen extends Group implements Node {

    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    /**
     * Seconds of reveal fade. It is set to 0 in the constructor and advanced by delta in draw only
     * while it is under 1.
     */
    private float timer;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;

    /**
     * draw sets this to i when i equals the save count and back to 0 for every other i. After a
     * full pass it stays non-zero only when the count equals the last index in the row: with row
     * size 8, a count of 8 leaves 8 and a count of 3 leaves 0.
     */
    private int selectedLevel;
    private Animation mapAnimation;
    private Animation buttonAnimation;
    /**
     * Button positions keyed by id. Each vector's z is cast to the I_Button frame index in both
     * draw and touchUp.
     */
    private IntMap touchPoints;
    private com.badlogic.gdx.math.Vector3 touchPoint;
    /**
     * Offsets for the frame-9 marker, indexed by saveData.getCount() - 2 clamped to 0. x is added
     * to the camera centre and y is subtracted from it. Counts 0 to 2 use row 0, and count 8 uses
     * row 6. For count 5, row 3 {245, 0} puts the marker at (centre x + 245, centre y).
     */
    private float[][] buttonOffsets = new float[][] {
            {-184f, -96f},
            {-26f, -95f},
            {211f, -112f},
            {245f, 0f},
            {69f, -24f},
            {22f, 71f},
            {168f, -136f},
            {314f, 150f}};

    public MapScreen() {
        
        // Sized to the screen and centred at half its size, so world coordinates line up with
        // screen pixels from the bottom-left corner.
        camera = new com.badlogic.gdx.graphics.OrthographicCamera(GameBase.screenWidth, GameBase.screenHeight);
        camera.position.set(GameBase.screenWidth / 2, GameBase.screenHeight / 2, 0);
        camera.update();
        
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        mapAnimation = (Animation)GameBase.getRenderer().get("I_Map.xani", Animation.class);
        mapAnimation.reset();
        timer = 0;

        buttonAnimation = (Animation)BarbarianGirlGame.getRenderer().get("I_Button.xani", Animation.class);
        touchPoints = new IntMap();
        // Key 4 is the back button, placed 60 and 40 scaled units from the right and bottom edges.
        // Its z of 0 selects I_Button frame 0.
        touchPoints.put(4, new com.badlogic.gdx.math.Vector3(GameBase.screenWidth - 60 * GameBase.scaleX, 40 * GameBase.scaleY, 0));
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // A non-zero selectedLevel means draw was revealing that level. If the count still equals
        // it, the count moves on to the next level, as draw would have done.
        if (selectedLevel != 0) {
            ProgressData saveData = BarbarianGirlGame.getInstance().
                    getSaveData();
            if (saveData != null && saveData.getCount() == selectedLevel)
                saveData.setCount(selectedLevel + 1);
        }

        // Saved on every removal, whether or not the count changed.
        BarbarianGirlGame.getInstance().saveToFile();

        // After these unloads and the batch dispose, this screen cannot draw again.
        GameBase.getRenderer().unload(mapAnimation);
        GameBase.getRenderer().unload(buttonAnimation);
        batch.dispose();
    }

    @Override
    public void act(float delta) {
        camera.update();

        mapAnimation.advance(delta);

        // Channel AUER drives ad layer 0 and TM drives layer 1. Any other channel updates no ad
        // controller.
        if (ChannelManager.getInstance().getChannelName().equals("AUER")) {

            AdController adController = BarbarianGirlGame.getInstance().getLayer(0);
            if (adController != null)
                adController.update(delta);

        } else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
            AdController adController = BarbarianGirlGame.getInstance().getLayer(1);
            if (adController != null)
                adController.update(delta);
        }

    }

    @Override
    public void setScheduled(boolean schedule) {
        super.setScheduled(schedule);
        // Being scheduled sets up and schedules the channel's ad controller; being unscheduled
        // cancels it. The channel-to-layer mapping matches act.
        if (schedule) {
            if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
                AdController adController = BarbarianGirlGame.getInstance().getLayer(0);
                if (adController != null) {
                    adController.setAlignment(10);
                    adController.schedule(false, 0, 0);
                }

            } else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
                AdController adController = BarbarianGirlGame.getInstance().getLayer(1);
                if (adController != null) {
                    adController.setAlignment(10);
                    adController.schedule(false, 0, 0);
                }
            }
        } else {
            if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
                AdController adController = BarbarianGirlGame.getInstance().getLayer(0);
                if (adController != null)
                    adController.cancel();

            } else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
                AdController adController = BarbarianGirlGame.getInstance().getLayer(1);
                if (adController != null)
                    adController.cancel();
            }
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointId, int button) {
        // Input is only handled when camera.zoom equals 1; draw uses any other value as the fade
        // alpha.
        if (camera.zoom == 1) {
            touchPoint = new com.badlogic.gdx.math.Vector3(x, y, 0);
            camera.unproject(touchPoint);

            com.badlogic.gdx.math.Polygon polygon = mapAnimation.getPolygon(1, GameBase.screenWidth - 40.0F * GameBase.scaleX, 40.0F * GameBase.scaleY, 1, 1, 0, false, false);
            if (polygon != null) {
                polygon.contains(touchPoint.x, touchPoint.y);
            }

            BarbarianGirlGame game = BarbarianGirlGame.getInstance();
            IntMap row = game.getSaveData().getTableRow(game.getChapter());
            for (int i = 1; i <= row.size(); i++) {
                if (i == selectedLevel) break;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointId, int button) {

        com.badlogic.gdx.math.Vector3 touch = new com.badlogic.gdx.math.Vector3(x, y, 0);
        // unproject turns window coordinates, where y grows downward, into the camera's world
        // coordinates so they can be compared with the polygons.
        camera.unproject(touch);

        if (camera.zoom == 1) {

            BarbarianGirlGame game = BarbarianGirlGame.getInstance();
            ProgressData saveData = game.getSaveData();

            // Only key 4 is registered. Its z picks the polygon frame, matching what draw renders
            // at the same point.
            com.badlogic.gdx.math.Vector3 point = (com.badlogic.gdx.math.Vector3) touchPoints.get(4);
            com.badlogic.gdx.math.Polygon polygon = buttonAnimation.getPolygon((int)point.z, point.x, point.y, 1, 1, 0, false, false);

            if (polygon !=  null && polygon.contains(touch.x , touch.y)) {
                SoundManager.getInstance().play("click.ogg");
                GameMenuScreen mainMenu = new GameMenuScreen();
                mainMenu.setup(0);
                BarbarianGirlGame.getInstance().addChild(mainMenu);
                remove();
            }

            IntMap row = saveData.getTableRow(game.getChapter());
            // Levels are 1-based here, but the payment check and loadLevel take i - 1. The loop
            // stops at selectedLevel, so the level being revealed and every later one are not
            // hit-tested. With selectedLevel 0, every level in the row is tested.
            for (int i = 1; i <= row.size(); i++) {
                if (i == selectedLevel) break;

                com.badlogic.gdx.math.Polygon levelBounds = mapAnimation.getPolygon(i, camera.position.x, camera.position.y, 1, 1, 0, false, false);
                if (levelBounds != null && levelBounds.contains(touch.x, touch.y)) {

                    ChannelManager channelManager = ChannelManager.getInstance();
                    // In channel DEMO only the first seven levels (i - 1 from 0 to 6) can start. A
                    // tap on a later one shows a toast on Android instead.
                    if (!channelManager.getChannelName().equals("DEMO") || i - 1 < 7) {

                        // A level behind payment starts the channel's pay flow (CM billing, CT
                        // SMS, TM coins; tryPay lets every other channel through) and leaves the
                        // loop; the level stays locked.
                        if (!BarbarianGirlGame.isChannelEnabled(i - 1)) {
                            break;
                        }

                        // Starting a level sets the chapter to 0, then loads and restarts level i
                        // - 1, resets the scene and removes this screen.
                        SoundManager.getInstance().play( "click.ogg");
                        game.setChapter(0);
                        game.loadLevel(i - 1);
                        game.restartLevel();
                        game.getScene().reset();
                        remove();
                    } else if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
                        AndroidApplication androidApplication = (AndroidApplication) com.badlogic.gdx.Gdx.app;
                        androidApplication.runOnUiThread(new ShowToastTask(this, androidApplication));
                    }
                    // Only the first level polygon that contains the touch handles it.
                    break;

                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (camera.zoom == 1) {
            com.badlogic.gdx.math.Vector3 touch = new com.badlogic.gdx.math.Vector3(x, y, 0);
            camera.unproject(touch);
        }

        return false;
    }

    @Override
    public void reset() {
        // Makes this screen the input processor and catches the back key, so keyDown receives it.
        com.badlogic.gdx.Gdx.input.setInputProcessor(this);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keycode 4 is Android's back key; it returns to the game menu the same way the on-screen
        // button does.
        if (keycode == 4) {
            GameMenuScreen mainMenu = new GameMenuScreen();
            mainMenu.setup(0);
            BarbarianGirlGame.getInstance().addChild(mainMenu);
            remove();
        }
        // Returns true for every key, so each key is consumed here.
        return true;
    }

    @Override
    public void draw(float delta) {
        BarbarianGirlGame game = BarbarianGirlGame.getInstance();
        ProgressData saveData = game.getSaveData();

        if (saveData != null) {

            batch.setProjectionMatrix(camera.combined);
            batch.begin();

            // The batch colour is copied so that the per-level alpha and the zoom fade can both be
            // undone afterwards.
            com.badlogic.gdx.graphics.Color currentColor = batch.getColor().cpy();
            // A camera.zoom value other than 1 fades the whole map.
            if (camera.zoom != 1) {
                batch.setColor(1, 1, 1, camera.zoom);
            }

            // Frame 0 is the map background, frames 1 to row size are the level areas and frame 9
            // is the marker, all placed relative to the camera centre.
            mapAnimation.draw(0, batch, camera.position.x, camera.position.y, false);

            Iterator<Integer> itor = touchPoints.keySet().iterator();
            while (itor.hasNext()) {
                com.badlogic.gdx.math.Vector3 point = (com.badlogic.gdx.math.Vector3) touchPoints.get(itor.next());
                buttonAnimation.draw((int)point.z, batch, point.x, point.y, false);
            }

            IntMap row = saveData.getTableRow(game.getChapter());
            int[] levelScores = new int[8];
            for (int i = 1; i <= row.size(); i++) {
                // The level equal to the save count is drawn with alpha timer / 2, so a timer of
                // 0.6 gives alpha 0.3. Once the timer reaches 1, the count is advanced to i + 1.
                if (saveData.getCount() == i) {
                    batch.setColor(currentColor.r, currentColor.g, currentColor.b, timer > 2 ? 1 : timer / 2);
                    mapAnimation.draw(i, batch, camera.position.x, camera.position.y, false);
                    batch.setColor(currentColor);

                    if (selectedLevel != i) {
                        selectedLevel = i;
                    }
                    if (timer < 1) {
                        timer += delta;
                    } else {
                        saveData.setCount(i + 1);
                    }
                } else {
                    if (selectedLevel != 0) {
                        selectedLevel = 0;
                    }
                    mapAnimation.draw(i, batch, camera.position.x, camera.position.y, false);
                    int count = saveData.getValue(i - 1);
                    if (count > 0) {
                        levelScores[i - 1] = 4 - count;
                    }
                }
            }

            // Marker row index, for example count 1 gives -1, which is clamped to row 0.
            int id = saveData.getCount() - 2;
            if (id < 0) {
                id = 0;
            }
            // A count of 9 or more hides the marker.
            if (saveData.getCount() < 9) {
                mapAnimation.draw(9, batch, camera.position.x + buttonOffsets[id][0], camera.position.y - buttonOffsets[id][1], false);
            }

            // Restores the copied colour, which also undoes any zoom fade before the batch ends.
            batch.setColor(currentColor);
            batch.end();
        }
    }
}
