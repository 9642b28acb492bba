/*
 * Moves a gravity-free enemy back and forth along one axis around its origin and, when
 * hasCollideDamage is set, hurts the player on contact. update runs updateState, advances the
 * animation, then checks contact damage. updateState picks a random starting direction in state 2,
 * then in state 3 reverses at origin ± patrolRange, playing effect2.ogg on each direction change.
 */
package cn.zaldelor.game.enemy;

import util.math.MathUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

/**
 * 巡逻敌人
 */
public final class PatrolEnemy extends Monster {

    /**
     * The enemy moves along a single axis, vertical when velocity.x is 0 and horizontal when
     * velocity.y is 0. If both are non-zero it never steers.
     */
    @Override
    public final void updateState() {
        BarbarianGirlGame.getInstance().getScene().getPlayer();
        switch (this.stateId) {
            case 0:
                // State 0 disposes the enemy.
                dispose();
                break;
            case 1:
                break;
            case 2:
                // Picks a random direction at full velocity along the moving axis, then switches
                // to state 3 after one physics step.
                if (this.velocity.x == 0.0F) {
                    if (MathUtil.randomInt(0, 1) == 0) {
                        this.speedY = this.velocity.y;
                        SoundManager.getInstance().play("effect2.ogg");
                    } else {
                        this.speedY = (-this.velocity.y);
                        SoundManager.getInstance().play("effect2.ogg");
                    }
                } else if (this.velocity.y == 0.0F) {
                    if (MathUtil.randomInt(0, 1) == 0) {
                        this.speedX = this.velocity.x;
                        SoundManager.getInstance().play("effect2.ogg");
                    } else {
                        this.speedX = (-this.velocity.x);
                        SoundManager.getInstance().play("effect2.ogg");
                    }
                }
                updatePhysics();
                setState(3);
                break;
            case 3:
                // Reverses only at or past an end, so speed is kept between them. Example:
                // origin.x 100, patrolRange 50, velocity.x 2 gives speedX -2 at x >= 150 and 2 at
                // x <= 50.
                if (this.velocity.x == 0.0F) {
                    if (this.position.y >= this.origin.y + this.patrolRange) {
                        this.speedY = (-this.velocity.y);
                        SoundManager.getInstance().play("effect2.ogg");
                    } else if (this.position.y <= this.origin.y - this.patrolRange) {
                        this.speedY = this.velocity.y;
                        SoundManager.getInstance().play("effect2.ogg");
                    }
                } else if (this.velocity.y == 0.0F) {
                    if (this.position.x >= this.origin.x + this.patrolRange) {
                        this.speedX = (-this.velocity.x);
                        SoundManager.getInstance().play("effect2.ogg");
                    } else if (this.position.x <= this.origin.x - this.patrolRange) {
                        this.speedX = this.velocity.x;
                        SoundManager.getInstance().play("effect2.ogg");
                    }
                }
                updatePhysics();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
        }
    }

    @Override
    public final void update(float delta) {
        updateState();
        if (this.animation != null) {
            this.animation.advance(delta);
        }
        // friction serves as a contact-damage countdown: a hit sets it to 0.5, and delta must wear
        // it down to 0 or below before the next overlap check. This allows at most one hit per 0.5
        // units of delta.
        if (this.hasCollideDamage) {
            if (this.friction <= 0.0F) {
                com.badlogic.gdx.math.Polygon boundingBox = getBoundingBox();
                if (boundingBox != null) {
                    PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
                    if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(boundingBox, player.getBoundingBox())) {
                        this.friction = 0.5F;
                        player.takeUnguardedHit(this.collideDamage);
                    }
                }
            } else {
                this.friction -= delta;
            }
        }
    }

    @Override
    public final synchronized void setState(int state) {
        // Ignores requests for the current state or state 0; states 2 and 3 both play the variant
        // action.
        if ((this.stateId != state) && (state != 0)) {
            this.stateId = state;
            switch (state) {
                case 0:
                    break;
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                default:
                    break;
                case 2:
                    setAction(this.variant);
                    break;
                case 3:
                    setAction(this.variant);
            }
        }
    }

    @Override
    public final void loadFromConfig(DataNode config) {
        this.type = 9;
        super.loadFromConfig(config);
        // Cleared after the base loader runs, so this value wins over any it assigns.
        this.gravityEnabled = false;
    }
}
