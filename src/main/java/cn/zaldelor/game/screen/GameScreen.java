/*
 * Level results overlay drawn over a darkened screen: act reveals three counts one stage at a
 * time, and draw renders them with the dialog frame, a ratio-based grade and two buttons. A button
 * counts only when touchDown and touchUp land on the same one. touchUp then starts a one-second
 * fade in closeTimer, and when it ends act either retries the level or opens the map, then removes
 * the screen. reset must be called to route input here, and onRemoved releases the textures,
 * animations and batch. The ad controller for the AUER or TM channel is scheduled, updated and
 * cancelled alongside the screen.
 */
package cn.zaldelor.game.screen;

import java.util.Set;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.ads.AdController;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.number.NumberRenderer;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import cn.zaldelor.script.runtime.DataTable;
import util.collection.IntMap;

/**
 * 关卡统计界面
 */
public final class GameScreen extends Group implements Node {
    // 显示步骤
    private int stage;
    private final static int[] offsets = {-108, 0, 116};
    /**
     * Counts come in through setCounts. The three are shown in turn as stage rises and are cast to
     * int when drawn.
     */
    private float firstCount;
    private float secondCount;
    private float thirdCount;
    /**
     * countA + countB + countC is the denominator of the grade ratio drawn at stage 3.
     */
    private int countA;
    private int countB;
    private int countC;
    /**
     * Numerator of the grade ratio; only the constructor sets it.
     */
    private int progress;
    /**
     * When true, the dialog is drawn with frame 0 instead of 1 and the grade frame is enabled at
     * stage 3.
     */
    private boolean alternate;
    // 摄像机
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    // 精灵渲染
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private Node pendingAction;
    // 遮罩纹理
    private com.badlogic.gdx.graphics.Texture shadeTexture;
    // 对话框播放器
    private Animation dialogAnim;
    // 按钮播放器
    private Animation buttonAnim;
    // 按钮位置
    private IntMap buttonPositions;
    // 选中的按钮
    private int selectedButton;
    // 推进计时器
    private float stageTimer;
    // 关闭计时器
    private float closeTimer;

    /**
     * 构造方法
     *
     * @param mode 模式
     */
    public GameScreen(boolean mode, int progress) {
        this.progress = progress;
        // 建立渲染摄像机
        camera = new com.badlogic.gdx.graphics.OrthographicCamera(GameBase.screenWidth, GameBase.screenHeight);
        // Centres the camera on the virtual screen, so camera.position.x and camera.position.y are the screen
        // centre used for every placement below.
        camera.position.set(GameBase.screenWidth / 2, GameBase.screenHeight / 2, 0.0F);
        camera.update();
        // 创建渲染章节
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        alternate = mode;

        // The same asset manager takes these three assets back in onRemoved.
        AssetManager assetManager = GameBase.getRenderer();

        // 加载纹理
        shadeTexture = (com.badlogic.gdx.graphics.Texture) assetManager.get("data/D_Shade.png", com.badlogic.gdx.graphics.Texture.class);

        // 加载对话框
        dialogAnim = (Animation) assetManager.get("I_Dialog.xani", Animation.class);

        // 加载按钮
        buttonAnim = (Animation) assetManager.get("I_Button.xani", Animation.class);

        dialogAnim.reset();

        // The buttons stored next are keyed 1 (play again) and 2 (world map). Each is held as a
        // Vector3 whose x and y are its centre, 80 scaled units left or right of the camera centre
        // and 150 below it. Its z is the button animation frame it draws with: 11 for key 1 and 3
        // for key 2.
        buttonAnim.reset();

        // 创建对话框位置信息
        buttonPositions = new IntMap();
        // 添加再来一次按钮
        buttonPositions.put(1, new com.badlogic.gdx.math.Vector3(camera.position.x - GameBase.scaleX * 80, camera.position.y - GameBase.scaleY * 150,
                11));
        // 添加返回世界地图按钮
        buttonPositions.put(2, new com.badlogic.gdx.math.Vector3(camera.position.x + GameBase.scaleX * 80, camera.position.y - GameBase.scaleY * 150,
                3));
        // 默认没有选中的按钮
        selectedButton = -1;

        // 设置定时器
        stageTimer = 0.5f;
    }

    /**
     * Each frame this advances the dialog animation, runs the close fade, steps the reveal and
     * updates the channel's ad controller.
     */
    @Override
    public final void act(float delta) {
        // 更新摄像机
        camera.update();
        // 更新动画
        dialogAnim.advance(delta);

        // closeTimer is non-zero only after touchUp confirmed a button. When it drops below zero
        // it is pinned to 0 and the stored selectedButton picks the next scene. Example: from 1.0
        // with 0.016 s frames, it goes negative after about 63 frames.
        if (closeTimer > 0.0f) {
            // 更新计时器
            closeTimer -= delta;
            if (closeTimer < 0.0f) {
                closeTimer = 0.0f;

                BarbarianGirlGame scene = BarbarianGirlGame.getInstance();

                // Any other value, such as -1, changes no scene, but the scene is still refreshed
                // and this screen is still removed.
                switch (selectedButton) {
                    case 1:
                        scene.loadLevel(scene.getLevel());
                        scene.restartLevel();
                        break;
                    case 2:
                        scene.getScene().clearScene();
                        scene.addChild(new MapScreen());
                        break;
                }

                scene.getScene().refresh();

                // 删除该动作
                remove();
            }
        }

        // Stage 0 already shows the first count. Stages 1, 2 and 3 arrive after about 0.5, 1.5 and
        // 2.5 s, each playing effect.ogg. After stage 3 the timer drains below zero and this block
        // stops running.
        if (stageTimer > 0.0f) {
            // 更新定时器
            stageTimer -= delta;
            // 显示步骤
            if (stage < 3 && stageTimer < 0.0f) {
                stage++;
                SoundManager.getInstance().play("effect.ogg");
                stageTimer = 1.0f;
            }
        }

        // Only the controller matching the channel name is updated: layer 0 for AUER, layer 1 for
        // TM. Other channels and a null layer are skipped.
        if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
            AdController ad = BarbarianGirlGame.getInstance().getLayer(0);
            if (ad != null) {
                ad.update(delta);
            }
        } else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
            AdController ad = BarbarianGirlGame.getInstance().getLayer(1);
            if (ad != null) {
                ad.update(delta);
            }
        }

    }

    /**
     * Stores the values draw shows; secondCount and thirdCount arrive as int and are kept as
     * float. Counts never set stay 0 and draw as 0.
     */
    public final void setCounts(float firstCount, int secondCount, int thirdCount, int countA, int countB, int countC) {
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
        this.countA = countA;
        this.countB = countB;
        this.countC = countC;
    }

    /**
     * When scheduled, the channel's ad controller gets alignment 12 and is scheduled; when
     * unscheduled it is cancelled. The layer is chosen the same way as in act.
     */
    @Override
    public final void setScheduled(boolean scheduled) {
        super.setScheduled(scheduled);

        if (scheduled) {
            if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
                AdController ad = BarbarianGirlGame.getInstance().getLayer(0);
                if (ad != null) {
                    ad.setAlignment(12);
                    ad.schedule(false, 0, 0);
                }
            } else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
                AdController ad = BarbarianGirlGame.getInstance().getLayer(1);
                if (ad != null) {
                    ad.setAlignment(12);
                    ad.schedule(false, 0, 0);
                }
            }
        } else {
            if (ChannelManager.getInstance().getChannelName().equals("AUER")) {
                AdController ad = BarbarianGirlGame.getInstance().getLayer(0);
                if (ad != null) {
                    ad.cancel();
                }
            } else if (ChannelManager.getInstance().getChannelName().equals("TM")) {
                AdController ad = BarbarianGirlGame.getInstance().getLayer(1);
                if (ad != null) {
                    ad.cancel();
                }
            }
        }
    }

    /**
     * Records which button the press landed on, testing the button's unscaled polygon against
     * world coordinates. While the close fade runs it does nothing, and it always returns false.
     */
    @Override
    public final boolean touchDown(int touchX, int touchY, int pointer, int button) {
        // 还没有关闭的情况下
        if (closeTimer == 0.0f) {
            com.badlogic.gdx.math.Vector3 coords = new com.badlogic.gdx.math.Vector3(touchX, touchY, 0);
            // 换算坐标
            camera.unproject(coords);
            // 遍历所有按钮
            for (Integer key : (Set<Integer>) buttonPositions.keySet()) {
                // 获取按钮当前的坐标
                com.badlogic.gdx.math.Vector3 p = (com.badlogic.gdx.math.Vector3) buttonPositions.get(key);
                // 获取按钮当前的动作
                com.badlogic.gdx.math.Polygon polygon = buttonAnim.getPolygon((int) (p.z), p.x, p.y, 1.0f, 1.0f, 0.0f, false, false);

                // 碰撞成功
                if (polygon != null && polygon.contains(coords.x, coords.y)) {
                    // The first hit wins. A press that misses every button leaves selectedButton
                    // as it was, which touchUp normally left at -1.
                    selectedButton = key;
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Routes libGDX input to this screen and catches the back key, which keyDown then swallows by
     * returning true for every key.
     */
    @Override
    public final void reset() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(this);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
    }

    @Override
    public final boolean keyDown(int keycode) {
        return true;
    }

    /**
     * Draws in order, with later draws on top: a 70% black shade over the whole screen, the
     * dialog, the counts revealed so far, the grade at stage 3, and both buttons, the selected one
     * at 1.2 scale.
     */
    @Override
    public final void draw(float delta) {
        batch.setProjectionMatrix(camera.combined);

        // 开始渲染视图
        batch.begin();

        // 设置混合模式
        com.badlogic.gdx.graphics.Color color = batch.getColor().cpy();
        // The batch colour was copied just above so it can be restored after tinting the shade
        // black at alpha 0.7.
        batch.setColor(0, 0, 0, 0.7f);

        // 绘制背景
        batch.draw(shadeTexture, 0.0F, 0.0F, (float) GameBase.screenWidth, (float) GameBase.screenHeight);

        batch.setColor(color);

        // 默认显示颜色
        if (closeTimer > 0.0f) {
            // During the close fade, everything after the shade is drawn with alpha equal to the
            // remaining closeTimer, fading from 1 toward 0.
            batch.setColor(1, 1, 1, closeTimer);
        }

        // 绘制对话框动作
        if (alternate) {
            dialogAnim.draw(0, batch, camera.position.x, camera.position.y, false);
        } else {
            dialogAnim.draw(1, batch, camera.position.x, camera.position.y, false);
        }

        // 绘制数字
        if (stage == 0) {
            // Counts stack downward in steps of 40 units, starting 60 above centre, and each stage
            // adds the next one.
            NumberRenderer.drawNumber(3, (int) firstCount, batch, camera.position.x - 1, camera.position.y + 60,
                    0);
        } else if (stage == 1) {
            NumberRenderer.drawNumber(3, (int) firstCount, batch, camera.position.x - 1, camera.position.y + 60,
                    0);
            NumberRenderer.drawNumber(3, (int) secondCount, batch, camera.position.x - 1, camera.position.y + 20,
                    0);
        } else if (stage == 2) {
            NumberRenderer.drawNumber(3, (int) firstCount, batch, camera.position.x - 1, camera.position.y + 60,
                    0);
            NumberRenderer.drawNumber(3, (int) secondCount, batch, camera.position.x - 1, camera.position.y + 20,
                    0);
            NumberRenderer.drawNumber(3, (int) thirdCount, batch, camera.position.x - 1, camera.position.y - 20,
                    0);
        } else if (stage == 3) {
            NumberRenderer.drawNumber(3, (int) firstCount, batch, camera.position.x - 1, camera.position.y + 60,
                    0);
            NumberRenderer.drawNumber(3, (int) secondCount, batch, camera.position.x - 1, camera.position.y + 20,
                    0);
            NumberRenderer.drawNumber(3, (int) thirdCount, batch, camera.position.x - 1, camera.position.y - 20,
                    0);
            if (alternate) {
                // The grade frame comes from progress divided by countA + countB + countC, in
                // bands of 0.1 from 0.55. Example: progress 7 of 10 gives 0.7 and frame 5; 0.95 or
                // more gives frame 2, and below 0.55 gives frame 7. With all counts 0, positive
                // progress gives Infinity (frame 2), while progress 0 gives NaN, which matches no
                // band.
                float capacity = progress / (float) (countA + countB + countC);
                if (capacity < 0.55) {
                    dialogAnim.draw(7, batch, camera.position.x + 120, camera.position.y - 60, false);
                } else if (capacity >= 0.55 && capacity < 0.65) {
                    dialogAnim.draw(6, batch, camera.position.x + 120, camera.position.y - 60, false);
                } else if (capacity >= 0.65 && capacity < 0.75) {
                    dialogAnim.draw(5, batch, camera.position.x + 120, camera.position.y - 60, false);
                } else if (capacity >= 0.75 && capacity < 0.85) {
                    dialogAnim.draw(4, batch, camera.position.x + 120, camera.position.y - 60, false);
                } else if (capacity >= 0.85 && capacity < 0.95) {
                    dialogAnim.draw(3, batch, camera.position.x + 120, camera.position.y - 60, false);
                } else if (capacity >= 0.95) {
                    dialogAnim.draw(2, batch, camera.position.x + 120, camera.position.y - 60, false);
                }
            }
        }

        // 绘制按钮动作
        for (Integer key : (Set<Integer>) buttonPositions.keySet()) {
            // 获取按钮当前的坐标
            com.badlogic.gdx.math.Vector3 p = (com.badlogic.gdx.math.Vector3) buttonPositions.get(key);
            // 构建按钮对象
            buttonAnim.draw((int) (p.z), batch, p.x, p.y, selectedButton == key ? 1.2f : 1.0f, selectedButton == key ? 1.2f : 1.0f,
                    0.0f, false, false);
        }

        // Restores the colour saved before the shade, so the fade alpha does not carry into the
        // next frame.
        batch.setColor(color);

        // 关闭渲染视图
        batch.end();
    }

    /**
     * A click is confirmed only when the release lands on the same button touchDown selected; any
     * other release clears the selection to -1. A confirmed click plays click.ogg and starts the
     * one-second close handled in act. The exception is button 2 on level 5 with the story
     * unfinished, which goes straight to the map with the gameEnd story playing over it.
     */
    @Override
    public final boolean touchUp(int touchX, int touchY, int pointer, int button) {
        // 还没有关闭的情况下
        if (closeTimer == 0.0f) {
            com.badlogic.gdx.math.Vector3 coords = new com.badlogic.gdx.math.Vector3(touchX, touchY, 0);
            // 换算坐标
            camera.unproject(coords);
            // 遍历所有按钮
            for (Integer key : (Set<Integer>) buttonPositions.keySet()) {
                // 获取按钮当前的坐标
                com.badlogic.gdx.math.Vector3 p = (com.badlogic.gdx.math.Vector3) buttonPositions.get(key);
                // 获取按钮当前的动作
                com.badlogic.gdx.math.Polygon polygon = buttonAnim.getPolygon((int) (p.z), p.x, p.y, 1.0f, 1.0f, 0.0f, false, false);
                // 碰撞成功
                if (polygon != null && polygon.contains(coords.x, coords.y)) {
                    // 对照选中的按钮
                    if (selectedButton == key) {
                        // 播放点击音效
                        SoundManager.getInstance().play("click.ogg");
                        if (selectedButton == 2) {
                            BarbarianGirlGame scene = BarbarianGirlGame.getInstance();
                            // 特殊处理第五关
                            if (scene.getLevel() == 5 && !scene.isStoryFinished()) {
                                // 关闭游戏
                                scene.getScene().clearScene();
                                // 进入地图
                                scene.addChild(new MapScreen());
                                // 剧情动画
                                FadeScreen story = new FadeScreen();
                                // 加载故事背景以及文字资源
                                BarbarianGirlGame game = BarbarianGirlGame.getInstance();
                                // The gameEnd table from the script engine is loaded into the
                                // FadeScreen before the FadeScreen is added, and the story is then
                                // marked finished.
                                DataTable file = (DataTable) game.getScriptEngine().getTables().get("gameEnd");
                                game.getScriptEngine().load(file, story, null, null);
                                // 播放动画
                                scene.addChild(story);
                                // 标记剧情已经完成
                                scene.markStoryFinished();
                                // 移除结算界面
                                remove();
                                // Removed at once without the fade, so closeTimer stays 0.
                                return false;
                            }
                        }
                        // 1秒后关闭
                        closeTimer = 1.0f;
                        // Returns before selectedButton is cleared, so act can still read it when
                        // closeTimer runs out.
                        return false;
                    }
                    // A hit on a button other than the pressed one ends the search and falls
                    // through to clearing the selection.
                    break;
                }
            }
            selectedButton = -1;
        }
        return false;
    }

    /**
     * Releases what the constructor acquired: the three assets go back to the asset manager, the
     * batch is disposed, and each reference is nulled, so a second call finds nulls and skips
     * them. stageTimer is set to 0 so act stops advancing stages.
     */
    @Override
    public final void onRemoved() {
        super.onRemoved();

        // 销毁资源
        AssetManager assetManager = GameBase.getRenderer();

        if (shadeTexture != null) {
            assetManager.unload(shadeTexture);
        }

        shadeTexture = null;

        if (buttonAnim != null) {
            assetManager.unload(buttonAnim);
        }

        buttonAnim = null;

        if (dialogAnim != null) {
            assetManager.unload(dialogAnim);
        }

        dialogAnim = null;

        // A pending action, if present, is reset before the reference is dropped.
        if (pendingAction != null) {
            pendingAction.reset();
        }

        pendingAction = null;

        if (batch != null) {
            batch.dispose();
        }

        batch = null;

        // 设置定时器
        stageTimer = 0.0f;
    }
}
