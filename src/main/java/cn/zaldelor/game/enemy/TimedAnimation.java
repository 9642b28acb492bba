/*
 * Scene effect actor built from a script DataNode that names its animation, action, start frame
 * and position. update advances the animation. While a countdown is running, update removes the
 * actor from the scene's effect list and unloads the animation once the countdown drops below
 * zero.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import com.badlogic.gdx.math.Vector2;

public final class TimedAnimation extends Actor {
    private float remainingTime;

    public TimedAnimation(DataNode config) {
        this.animation = Animation.load(DataUtil.asString(config.get("animation")));
        this.actionId = DataUtil.asInteger(config.get("act")).intValue();
        int frameIndex = DataUtil.asInteger(config.get("frame")).intValue();
        this.animation.setFrame(this.actionId, frameIndex);
        // Config x and y are read as integers and multiplied by GameBase scaleX and scaleY, so x
        // 100 with scaleX 1.5 gives 150.
        float x = DataUtil.asInteger(config.get("x")).floatValue() * GameBase.scaleX;
        float y = DataUtil.asInteger(config.get("y")).floatValue() * GameBase.scaleY;
        this.position = new Vector2(x, y);
    }

    @Override
    public final void update(float delta) {
        if (this.remainingTime > 0.0f) {
            this.remainingTime -= delta;
            if (this.remainingTime < 0.0f) {
                BarbarianGirlGame.getInstance().getScene().getEffects().remove(this);
                dispose();
                // Returns at once because dispose has nulled the animation, so the advance below
                // would fail.
                return;
            }
        }
        this.animation.advance(delta);
    }

    @Override
    public final void dispose() {
        if (this.animation != null) {
            Animation.unload(this.animation);
        }
        this.animation = null;
    }

    @Override
    public final void setState(int state) {
    }
}
