/*
 * Boss light bolt that flies in a straight line. The constructor aims it at a target with a fixed
 * step of 5 units per update call, not scaled by delta. update moves it and hurts the player once
 * on overlap. When isTouching(5) or isTouching(1) holds, it hurts a standing player again, may
 * push them, registers a ripple and starts action 4 on a claimed kind-3 bullet. It then disposes
 * its animation, after which update only keeps moving the position.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.RippleWater;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

public final class LightBulletEffect extends Actor {
    private boolean hasHit;

    public LightBulletEffect(Vector2 position, Vector2 target) {
        this.animation = Animation.load("E_Light2.xani");
        this.actionId = 2;
        this.animation.setFrame(2, 0);
        this.scale = 1.0f;
        // rotation points from the target back toward the start. For example, a target straight to
        // the right gives a velocity angle of 0, so speedX is 5, speedY is 0 and rotation is 180.
        this.rotation = position.cpy().sub(target).angle();
        this.velocity = new Vector2();
        // The caller's vector is stored rather than copied, so the bullet moves that same object.
        this.position = position;
        float angle = target.cpy().sub(position).angle();
        this.speedX = (float) (5.0 * Math.cos(Math.toRadians(angle)));
        this.speedY = (float) (5.0 * Math.sin(Math.toRadians(angle)));
        this.flags = 4;
    }

    @Override
    public final void update(float delta) {
        if (this.animation != null) {
            this.animation.advance(delta);
            if (!this.hasHit) {
                PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
                if (Intersector.overlapConvexPolygons(getHitBox(), player.getBoundingBox())) {
                    DataNode bossSkillData = (DataNode) BarbarianGirlGame.getInstance().getScriptEngine().getData().get("BOSS_SKILL");
                    int damage = DataUtil.asInteger(bossSkillData.get(2)).intValue();
                    player.takeUnguardedHit(damage);
                    this.hasHit = true;
                }
            }

            if (isTouching(5) || isTouching(1)) {
                DataNode bossSkillData = (DataNode) BarbarianGirlGame.getInstance().getScriptEngine().getData().get("BOSS_SKILL");
                int damage = DataUtil.asInteger(bossSkillData.get(2)).intValue();
                PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
                if (player.isStanding()) {
                    if (!player.isInvincible() && !player.isCounterReady()) {
                        // flags is set to 4 in the constructor and not changed here, so the push
                        // is -8 unless other code changes flags. Invincible or counter-ready
                        // players are not pushed but still take the hit.
                        if ((this.flags & 4) != 0) {
                            player.pushHorizontal(-8);
                        } else {
                            player.pushHorizontal(8);
                        }
                    }
                    player.takeUnguardedHit(damage);
                    RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 35.0f, 7.0f));
                }
                Bullet explosion = Bullet.claimIdle(3);
                if (explosion != null) {
                    explosion.onEffect(4, this.position.cpy(), 0.0f);
                    explosion.setPosition(2.0f, 2.0f);
                }
                dispose();
            }
        }
        this.position.x += this.speedX;
        this.position.y += this.speedY;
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
