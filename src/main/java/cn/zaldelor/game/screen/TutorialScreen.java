/*
 * Tutorial overlay drawn over the running game with the game scene's own camera, so its hints
 * follow the world view. setStage picks a lesson; stage 0 moves itself to stage 1 after more than
 * two seconds of play in which handleKeys reports true. Every other stage waits for taps on one
 * specific virtual button, shown by a teach-animation frame with a hint frame over it. Completing
 * stages 2 to 4 sets a bit in the save data's mode byte, unlocks the matching game button and
 * saves. Stages 1 and 2 remove the overlay at once, while stages 3 and 4 start a lock timer after
 * which act calls retry and removes it.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.enemy.Actor;
import cn.zaldelor.game.enemy.Bullet;
import cn.zaldelor.game.enemy.Monster;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Align;
import java.util.Collection;
import java.util.Set;
import util.collection.IntMap;

public final class TutorialScreen extends Group implements Node {
    /**
     * Lesson number 0 to 4, set through setStage or advanced from 0 to 1 by act.
     */
    private byte stage;
    private boolean hintHidden;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Texture shadeTexture;
    private Animation teachAnimation;
    private BitmapFont font;
    private IntMap targetPoints;
    /**
     * lockTimer counts down the seconds left before retry and removal; elapsedTime accumulates
     * stage-0 play time.
     */
    private float lockTimer, elapsedTime;
    /**
     * Counts correct taps over this instance's life; each stage compares it with its own
     * threshold.
     */
    private byte tapCount;
    private Animation buttonAnimation;

    public TutorialScreen() {
        setActive(true);
        // Shares the game scene's camera, so all drawing and hit tests below work in world
        // coordinates.
        camera = BarbarianGirlGame.getInstance().getScene().getCamera();
        batch = new SpriteBatch();
        shadeTexture = (Texture) GameBase.getRenderer().loadAndGet("data/D_Shade.png", Texture.class);
        teachAnimation = Animation.load("I_Teach.xani");
        teachAnimation.reset();
        buttonAnimation = (Animation) GameBase.getRenderer().loadAndGet("I_Button.xani", Animation.class);
        font = (BitmapFont) GameBase.getRenderer().loadAndGet("data/F_Text.fnt", BitmapFont.class);

        GameScreen2 gameScene = BarbarianGirlGame.getInstance().getScene();
        gameScene.setSensorSkip();
        gameScene.getPlayer().setHp(gameScene.getPlayer().getMaxHp());

        // button positions; z holds the teach animation frame used for the hit area
        targetPoints = new IntMap();
        // Points are in viewport units from the bottom-left: key 0 is the attack button (frame 2),
        // key 1 the stage-3 button (frame 3), key 2 the dodge button (frame 4) and key 3 the skill
        // button (frame 5); touchDown compares these keys per stage.
        targetPoints.put(0, new Vector3(GameBase.screenWidth - 70.0f * GameBase.scaleX, 200.0f * GameBase.scaleY, 2.0f));
        targetPoints.put(1, new Vector3(GameBase.screenWidth - 110.0f * GameBase.scaleX, 100.0f * GameBase.scaleY, 3.0f));
        targetPoints.put(3, new Vector3(70.0f * GameBase.scaleX, 200.0f * GameBase.scaleY, 5.0f));
        targetPoints.put(2, new Vector3(110.0f * GameBase.scaleX, 100.0f * GameBase.scaleY, 4.0f));
    }

    public final void setStage(byte s) {
        stage = s;
    }

    @Override
    public final void act(float t) {
        teachAnimation.advance(t);
        GameScreen2 gameScene = BarbarianGirlGame.getInstance().getScene();
        // Only the player and bullets are advanced by this method; monsters are drawn in draw but
        // not updated here.
        gameScene.getPlayer().update(t);
        Bullet.updateAll(t);

        if (lockTimer > 0.0f) {
            lockTimer -= t;
            // On expiry the level is restarted via retry before the overlay removes itself.
            if (lockTimer <= 0.0f) {
                gameScene.retry();
                remove();
            }
        }

        if (stage == 0) {
            // Only frames in which handleKeys returns true count toward the two seconds, so idle
            // time does not advance the lesson.
            if (gameScene.handleKeys()) {
                elapsedTime += t;
                if (elapsedTime > 2.0f) {
                    stage = 1;
                    gameScene.getPlayer().stop();
                }
            }
        }
    }

    @Override
    public final boolean keyDown(int keycode) {
        return true;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        GameScreen2 gameScene = BarbarianGirlGame.getInstance().getScene();
        Vector3 worldCoord = new Vector3(x, y, 0.0f);
        camera.unproject(worldCoord);

        // While the lock runs every tap is ignored, which also keeps stage 4, completed by a
        // single tap, from unlocking and saving again.
        if (lockTimer > 0.0f) return false;

        for (Integer key : (Set<Integer>) targetPoints.keySet()) {
            if (teachAnimation == null) {
                return false;
            }
            int i = key.intValue();
            Vector3 t = (Vector3) targetPoints.get(key);
            // Converts the viewport point to world space: camera x minus the point's offset from
            // the view centre, scaled by zoom. With viewport width 800, zoom 1 and camera x 1000,
            // a point at x 730 maps to 1000 - (400 - 730) = 1330; the frame's polygon placed there
            // is the hit area.
            Polygon poly = teachAnimation.getPolygon((int) t.z,
                    camera.position.x - (camera.viewportWidth / 2.0f - t.x) * camera.zoom,
                    camera.position.y - (camera.viewportHeight / 2.0f - t.y) * camera.zoom, camera.zoom,
                    camera.zoom, 0.0f, false, false);
            if (poly != null && poly.contains(worldCoord.x, worldCoord.y)) {
                // Every point is tested, but each stage reacts only to its own button key.
                if (stage == 1) {
                    if (i == 0) {
                        gameScene.getPlayer().attackOne();
                        tapCount++;
                        // The fourth correct tap ends stage 1, with no save change.
                        if (tapCount > 3) {
                            remove();
                            gameScene.playEvent();
                        }
                    }
                } else if (stage == 3) {
                    if (i == 1) {
                        gameScene.getPlayer().attackFour();
                        tapCount++;
                        // The third tap completes stage 3; the overlay stays for three seconds of
                        // lock before act retries and removes it.
                        if (tapCount > 2) {
                            BarbarianGirlGame game = BarbarianGirlGame.getInstance();
                            // mark the skill as unlocked in the save data
                            game.getSaveData().setMode((byte) (game.getSaveData().getMode() | 2));
                            gameScene.unlockButton1();
                            game.saveToFile();
                            lockTimer = 3.0f;
                            gameScene.playEvent();
                        }
                    }
                } else if (stage == 4) {
                    if (i == 3) {
                        gameScene.getPlayer().activateSkill();
                        tapCount++;
                        BarbarianGirlGame game = BarbarianGirlGame.getInstance();
                        gameScene.playEvent();
                        // Stage 4 completes on the first tap, setting bit 4 and locking for nine
                        // seconds.
                        game.getSaveData().setMode((byte) (game.getSaveData().getMode() | 4));
                        gameScene.unlockButton3();
                        game.saveToFile();
                        lockTimer = 9.0f;
                    }
                } else if (stage == 2) {
                    if (i == 2) {
                        gameScene.getPlayer().dodgeBack();
                        tapCount++;
                        // The second tap completes stage 2, setting bit 1, and the overlay is
                        // removed at once without a retry.
                        if (tapCount > 1) {
                            BarbarianGirlGame game = BarbarianGirlGame.getInstance();
                            game.getSaveData().setMode((byte) (game.getSaveData().getMode() | 1));
                            gameScene.unlockButton2();
                            game.saveToFile();
                            remove();
                            gameScene.playEvent();
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        Vector3 worldCoord = new Vector3(x, y, 0.0f);
        camera.unproject(worldCoord);
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 worldCoord = new Vector3(x, y, 0.0f);
        camera.unproject(worldCoord);
        return false;
    }

    @Override
    public final void draw(float parentAlpha) {
        // Nothing, shade included, is drawn during the lock, leaving the game view unobscured.
        if (lockTimer > 0.0f) {
            return;
        }
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        Color tmpColor = batch.getColor().cpy();
        batch.setColor(0.0f, 0.0f, 0.0f, 0.7f);
        // A 70% black band across the view's width, from one fifth of the view height below the
        // centre to three tenths above it; with height 480, zoom 1 and camera y 240 it covers y
        // 144 to 384.
        batch.draw(shadeTexture, camera.position.x - camera.viewportWidth * camera.zoom / 2.0f,
                camera.position.y - camera.viewportHeight * camera.zoom / 5.0f, camera.viewportWidth * camera.zoom,
                camera.viewportHeight / 2.0f * camera.zoom);
        batch.setColor(tmpColor);
        GameScreen2 gameScene = BarbarianGirlGame.getInstance().getScene();
        // Text is scaled by zoom so it keeps its on-screen size as the camera zooms.
        font.getData().setScale(camera.zoom * GameBase.scaleX);
        String tip = null;
        if (stage == 0) {
            tip = GameBase.getStringConstant(14);
        } else if (stage == 1) {
            tip = GameBase.getStringConstant(15);
            // Each stage draws its button frame at the same spot touchDown uses for its hit test,
            // then frame 0 as a hint over it unless hintHidden is set.
            teachAnimation.draw(2, batch,
                    camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(0))).x) * camera.zoom,
                    camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(0))).y) * camera.zoom,
                    camera.zoom, camera.zoom, 0.0f, false, false);
            if (!hintHidden) {
                teachAnimation.draw(0, batch,
                        camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(0))).x) * camera.zoom,
                        camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(0))).y) * camera.zoom, false);
            }
        } else if (stage == 2) {
            tip = GameBase.getStringConstant(16);
            teachAnimation.draw(4, batch,
                    camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(2))).x) * camera.zoom,
                    camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(2))).y) * camera.zoom,
                    camera.zoom, camera.zoom, 0.0f, false, false);
            if (!hintHidden) {
                teachAnimation.draw(0, batch,
                        camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(2))).x) * camera.zoom,
                        camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(2))).y) * camera.zoom, false);
            }
        } else if (stage == 3) {
            tip = GameBase.getStringConstant(17);
            teachAnimation.draw(3, batch,
                    camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(1))).x) * camera.zoom,
                    camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(1))).y) * camera.zoom,
                    camera.zoom, camera.zoom, 0.0f, false, false);
            if (!hintHidden) {
                teachAnimation.draw(0, batch,
                        camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(1))).x) * camera.zoom,
                        camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(1))).y) * camera.zoom, false);
            }
        } else if (stage == 4) {
            tip = GameBase.getStringConstant(18);
            teachAnimation.draw(5, batch,
                    camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(3))).x) * camera.zoom,
                    camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(3))).y) * camera.zoom,
                    camera.zoom, camera.zoom, 0.0f, false, false);
            if (!hintHidden) {
                teachAnimation.draw(0, batch,
                        camera.position.x - (camera.viewportWidth / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(3))).x) * camera.zoom,
                        camera.position.y - (camera.viewportHeight / 2.0f - ((Vector3) targetPoints.get(Integer.valueOf(3))).y) * camera.zoom, false);
            }
        }
        // The tip sits 100 scaled units in from the view's left edge and 110 above the camera
        // centre, wrapping at screenWidth minus 200.
        font.draw(batch, tip, camera.position.x - camera.viewportWidth * camera.zoom / 2.0f + 100.0f * GameBase.scaleX,
                camera.position.y + 110.0f * GameBase.scaleY, GameBase.screenWidth - 200, Align.left, true);

        // Frame 13 of the button animation, placed near the lower right of the view and scaled
        // with zoom.
        buttonAnimation.draw(13, batch,
                camera.position.x - (camera.viewportWidth / 2 - (GameBase.screenWidth - 60.0f * GameBase.scaleX)) * camera.zoom,
                camera.position.y - (camera.viewportHeight / 2 - 40.0f * GameBase.scaleY) * camera.zoom, camera.zoom, camera.zoom,
                0.0f, false, false);

        // Monsters, the player and behind-layer bullets are drawn after the shade and tip, so they
        // appear above the dimming band.
        for (Actor actor : (Collection<Actor>) gameScene.getEntities()) {
            if (actor instanceof Monster) {
                actor.render(camera, batch);
            }
        }
        gameScene.getPlayer().render(camera, batch);
        Bullet.renderBehind(camera, batch);
        batch.end();
    }

    @Override
    public final void onRemoved() {
        // Each resource is released only if present and then nulled, so a repeated call releases
        // nothing twice.
        if (shadeTexture != null) {
            GameBase.getRenderer().unload(shadeTexture);
        }
        shadeTexture = null;
        if (teachAnimation != null) {
            Animation.unload(teachAnimation);
        }
        teachAnimation = null;
        if (font != null) {
            GameBase.getRenderer().unload(font);
        }
        font = null;
        if (buttonAnimation != null) {
            GameBase.getRenderer().unload(buttonAnimation);
        }
        buttonAnimation = null;
        if (batch != null) {
            batch.dispose();
        }
        batch = null;
    }

    @Override
    public final void reset() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }
}
