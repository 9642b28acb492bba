/*
 * Drives an enemy that patrols around its origin and, once its HP falls to 10% or less with a
 * target locked, launches itself at the target once. The launch ends with die() on contact or when
 * the waypoint is reached. updateState checks the launch condition before its state switch each
 * frame. die() spawns a hit area, plays a sound and moves to state 11, where items drop and
 * hasStruck is cleared.
 */
package cn.zaldelor.game.enemy;

import util.math.MathUtil;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

/**
 * 圆形敌人
 */
public final class CircleEnemy extends Monster {
    /**
     * Set on the first frame of state 9 so the launch check in updateState cannot fire again;
     * cleared in state 11.
     */
    private boolean hasStruck;
    private byte variant2;

    /**
     * Spawns a hit area from bullet pool slot 2 at the current position with the value 10 when one
     * is free, then switches to state 11.
     */
    private void die() {
        SoundManager.getInstance().play("Die.ogg");
        HitAreaEffect hitArea = (HitAreaEffect) Bullet.claimIdle(2);
        if (hitArea != null) {
            hitArea.onCollide(this.position.x, this.position.y, new int[]
                    {
                            10
                    });
            hitArea.enable();
        }
        setState(11);
    }

    @Override
    public final void updateState() {
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        // 血量不高于10%时朝目标冲去
        if ((!this.hasStruck) && (this.hp > 0.0F) && (this.hp / this.maxHp <= 0.1D) && (this.stateId != 9) && (this.stateId != 11) && (this.target != null)) {
            // Aims at the target position raised by half of getBounds()[3], with speed one 35th of
            // the distance. Example: a point 350 away at angle 0 gives speedX 10 and speedY 0.
            this.targetPosition = this.target.getPosition().cpy().add(0.0F, this.target.getBounds()[3] / 2);
            float angle = this.targetPosition.cpy().sub(this.position).angle();
            float speed = this.targetPosition.cpy().sub(this.position).len() / 35.0F;
            this.speedX = ((float) (speed * MathUtil.cos(MathUtil.toRadians(angle))));
            this.speedY = ((float) (speed * MathUtil.sin(MathUtil.toRadians(angle))));
            setState(9);
            return;
        }
        switch (this.stateId) {
            case 2:
                updateAggro(player);
                // Here the attack check runs before the return to patrol.
                if ((this.subState == 4) && (this.animation.isFinished(this.actionId))) {
                    attack();
                }
                // Same patrol-end choice as ChaserEnemy: near either end of origin.x ± patrolRange
                // it heads for the other end, otherwise a 1-2 roll picks one.
                if ((this.chaseTimer < 0.0F) && (this.chaseTimer != -1.0F) && (this.target == null)) {
                    setState(3);
                    this.subState = 5;
                    if (MathUtil.abs(this.position.x - (this.origin.x - this.patrolRange)) <= this.velocity.x * 2.0F) {
                        moveTo(this.origin.x + this.patrolRange, this.origin.y);
                    } else if ((MathUtil.abs(this.position.x - (this.origin.x + this.patrolRange)) <= this.velocity.x * 2.0F) || (MathUtil.randomInt(1, 2) != 1)) {
                        moveTo(this.origin.x - this.patrolRange, this.origin.y);
                    } else {
                        moveTo(this.origin.x + this.patrolRange, this.origin.y);
                    }
                    this.chaseTimer = -1.0F;
                }
                break;
            case 3:
                updateAggro(player);
                if (this.subState == 5) {
                    if (isAtWaypoint()) {
                        this.chaseTimer = 5.0F;
                        stop();
                        break;
                    } else {
                        if (this.origin.y > this.position.y) {
                            if (this.speedY >= 0.0F) {
                                if (this.origin.y - this.position.y < this.speedY) {
                                    this.speedY = (MathUtil.abs(this.origin.y - this.position.y) == 0.0F) ? 0.0F : -0.005F;
                                }
                            } else {
                                this.speedY = -this.speedY;
                            }
                        } else if (this.speedY <= 0.0F) {
                            if (MathUtil.abs(this.origin.y - this.position.y) < -this.speedY) {
                                this.speedY = (MathUtil.abs(this.origin.y - this.position.y) == 0.0F) ? 0.0F : 0.005F;
                            }
                        } else {
                            this.speedY = -this.speedY;
                        }
                        if (this.position.x < this.origin.x - this.patrolRange) {
                            moveTo(this.origin.x + this.patrolRange, this.origin.y);
                        } else if (this.position.x > this.origin.x + this.patrolRange) {
                            moveTo(this.origin.x - this.patrolRange, this.origin.y);
                        }
                    }
                } else if (isAtWaypoint()) {
                    if (this.target == null) {
                        stop();
                        break;
                    }
                }
                updatePhysics();
                break;
            case 9:
                if (!this.hasStruck) {
                    this.hasStruck = true;
                }
                updatePhysics();
                // Contact calls die() first, which switches to state 11, then deals 250 to the
                // player as an unguarded hit.
                if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(getBoundingBox(), player.getBoundingBox())) {
                    die();
                    player.takeUnguardedHit(250);
                } else if (isAtWaypoint()) {
                    die();
                }
                break;
            case 11:
                hasStruck = false;
                dropItems();
                break;
            }
    }

    @Override
    public final synchronized void setState(int state) {
        if ((this.stateId != state) && (state != 0)) {
            this.stateId = state;
            switch (state) {
                case 2:
                    setAction(this.variant);
                    break;
                case 3:
                    setAction(this.idleAnim);
                    break;
                case 8:
                    setAction(this.attackAnims[MathUtil.randomInt(0, 1)]);
                    break;
                case 9:
                    // Uses baseSpeed, set to 7 in loadFromConfig, as the action id.
                    setAction(this.baseSpeed);
                    break;
                case 11:
                    setAction(this.idleState);
            }
        }
    }

    @Override
    public final void loadFromConfig(DataNode config) {
        this.baseSpeed = 7;
        this.type = 4;
        // Expects config to hold an enemy node with an aniFile string; variant2 becomes 1 only for
        // M_Circle2.xani.
        if (DataUtil.getString(((DataNode) config.get("enemy")).get("aniFile")).equals("M_Circle2.xani")) {
            this.variant2 = 1;
        }
        super.loadFromConfig(config);
    }
}
