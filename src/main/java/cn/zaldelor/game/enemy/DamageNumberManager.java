/*
 * Singleton that floats damage numbers over the scene. add queues a number, and update moves each
 * one through its grow, hold and shrink phases, dropping it when done. draw renders the digits as
 * frames of an animation from the renderer, scaled by the current phase. I_Number.xani is loaded
 * through the renderer when the singleton is created, and clear unloads it and discards pending
 * numbers.
 */
package cn.zaldelor.game.enemy;

import util.collection.CollectionFactory;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import java.util.Collection;

public final class DamageNumberManager {
    /**
     * Digit spacing is 24 or 40 units times GameBase.scaleX; the wider one is used for numbers of
     * five or more digits.
     */
    private static final float SPACING_SMALL = 24 * GameBase.scaleX;
    private static final float SPACING_LARGE = 40 * GameBase.scaleX;
    private Collection numbers;

    private static final DamageNumberManager INSTANCE = new DamageNumberManager();

    private DamageNumberManager() {
        this.numbers = new CollectionFactory().create();
        GameBase.getRenderer().load("I_Number.xani", Animation.class);
    }

    public static DamageNumberManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a hit's damage above (x, y): the number grows in, stays half a second, then shrinks
     * away. A leading space stands before the digits, as the draw loop skips the first label.
     */
    public final void add(int damage, float x, float y) {
        FrameData frameData = new FrameData();
        frameData.labels = (" " + damage).split("");
        frameData.offset = new Vector2(x, y);
        frameData.height = 0.5f;
        this.numbers.add(frameData);
    }

    public final void update(float delta) {
        for (Object obj : this.numbers) {
            FrameData frameData = (FrameData) obj;
            // While width is positive the number waits and draw skips it. Then duration, used as
            // the draw scale, rises at 5 per second to 1 (about 0.2 s), height's 0.5 counts down
            // as the hold, and once height is negative duration falls back to 0.
            if (frameData.width > 0.0f) {
                frameData.width -= delta;
            } else if (frameData.height >= 0.0f) {
                if (frameData.duration < 1.0f) {
                    frameData.duration += 5.0f * delta;
                } else {
                    frameData.height -= delta;
                }
            } else {
                frameData.duration -= 5.0f * delta;
                if (frameData.duration <= 0.0f) {
                    this.numbers.remove(frameData);
                }
            }
        }
    }

    public final void draw(SpriteBatch batch) {
        AssetManager assetManager = GameBase.getRenderer();
        if (assetManager.isLoaded("I_System.xani")) {
            Animation animation = (Animation) assetManager.get("I_System.xani", Animation.class);
            for (FrameData frameData : (Collection<FrameData>) this.numbers) {
                if (!(frameData.width > 0.0f)) {
                    float spacing;
                    int baseFrame;
                    if (frameData.labels.length > 5) {
                        spacing = SPACING_LARGE;
                        baseFrame = 60;
                    } else {
                        spacing = SPACING_SMALL;
                        baseFrame = 50;
                    }
                    // digits are centred on the offset
                    int centerIndex = (frameData.labels.length - 1) / 2;
                    float baseX = frameData.offset.x - centerIndex * spacing;
                    for (int i = 1; i < frameData.labels.length; i++) {
                        int digit = Integer.parseInt(frameData.labels[i]);
                        animation.draw(digit + baseFrame, batch, baseX + (i - 1) * spacing, frameData.offset.y, frameData.duration, frameData.duration, 0.0f, false, false);
                    }
                }
            }
        }
    }

    public final void clear() {
        GameBase.getRenderer().unload("I_Number.xani");
        this.numbers.clear();
    }
}
