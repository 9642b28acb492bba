/*
 * Animation-only effect of kind 1. onEffect starts an action at a copy of the given position, and
 * update advances it. When the action finishes, update restarts action 0 or calls reset for any
 * other action, and dispose unloads the animation.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import com.badlogic.gdx.math.Vector2;

public final class AnimatedEffect extends Bullet {

    public AnimatedEffect(String animPath) {
        this.kind = 1;
        this.animation = Animation.load(animPath);
    }

    @Override
    public final void onEffect(int act, Vector2 position, float rotation) {
        this.actionId = act;
        // Nothing here clears overlay, so after action 9 it stays true for later onEffect calls
        // unless other code clears it.
        if (this.actionId == 9) {
            this.overlay = true;
        }
        this.position = position.cpy();
        this.scale = 1.0f;
        this.posY = 1.0f;
        this.posX = 1.0f;
        this.rotation = rotation;
        if (this.animation != null) {
            this.animation.setFrame(this.actionId, 0);
        }
    }

    @Override
    public final void update(float delta) {
        this.animation.advance(delta);
        if (this.animation.isFinished(this.actionId)) {
            // action 0 loops, any other action ends the effect
            if (this.actionId == 0) {
                this.animation.setFrame(this.actionId, 0);
            } else {
                reset();
            }
        }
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
