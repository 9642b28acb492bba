/*
 * Drives an enemy that patrols around its origin. When its second hit box overlaps the player
 * outside attackRange, it enters state 9 and advances toward the player at 0.7 of velocity.x with
 * doubled defense. updateAggro sets dashing before calling setState(9), which picks the dash
 * action only when that flag is set. updateState clears the flag whenever the state is not 9. A
 * target that leaves the hit box is still followed until it is farther away than the visual box
 * span.
 */
package cn.zaldelor.game.enemy;

import util.math.MathUtil;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

/**
 * 冲刺型敌人
 */
public final class DashEnemy extends Monster {
    private int dashAnim;
    /**
     * Action set on entering state 9 while dashing.
     */
    private int dashIdleAnim;
    /**
     * Set by updateAggro when the target is beyond attackRange; cleared whenever stateId is not 9.
     */
    private boolean dashing;
    private int speedScale;

    public DashEnemy() {
        this.dashAnim = 2;
        this.dashIdleAnim = 1;
    }

    @Override
    public final void updateState() {
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();

        if ((this.stateId != 9) && (this.dashing)) {
            this.dashing = false;
        }
        switch (this.stateId) {
            case 2:
                // Any positive knockbackBase is reset to zero while in state 2.
                if (this.knockbackBase > 0.0F) {
                    this.knockbackBase = 0.0F;
                }
                // Near either end it only retargets the opposite end and stays in state 2; only
                // from mid-range does it enter state 3 with a 1-2 roll choosing the end. Example:
                // origin.x 100, patrolRange 50, velocity.x 3, position.x 148 gives |148 - 150| = 2
                // <= 6, so it heads for 50 without changing state.
                if ((this.chaseTimer < 0.0F) && (this.chaseTimer != -1.0F) && (this.target == null)) {
                    if (MathUtil.abs(this.position.x - (this.origin.x - this.patrolRange)) <= 2.0F * this.velocity.x) {
                        moveTo(this.origin.x + this.patrolRange, this.origin.y);
                    } else if ((MathUtil.abs(this.position.x - (this.origin.x + this.patrolRange)) <= 2.0F * this.velocity.x)) {
                        moveTo(this.origin.x - this.patrolRange, this.origin.y);
                    } else {
                        setState(3);
                        this.subState = 5;
                        if (MathUtil.randomInt(1, 2) == 1) {
                            moveTo(this.origin.x + this.patrolRange, this.origin.y);
                        } else {
                            moveTo(this.origin.x - this.patrolRange, this.origin.y);
                        }
                    }

                    this.chaseTimer = -1.0F;
                }

                updateAggro(player);
                if ((this.subState == 4) && (this.animation.isFinished(this.actionId))) {
                    attack();
                }

                if ((!isTouching(1)) && (!isTouching(5))) {
                    applyGravity();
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
                        // Wrong-way vertical speed is negated, and a step overshooting origin.y is
                        // cut to a magnitude of 0.005.
                        if (this.origin.y > this.position.y) {
                            if (this.speedY >= 0.0F) {
                                if (this.origin.y - this.position.y < this.speedY) {
                                    this.speedY = (MathUtil.abs(this.origin.y - this.position.y) == 0.0F) ? 0.0F : -0.005F;
                                }
                            } else {
                                this.speedY = (-this.speedY);
                            }
                        } else if (this.speedY <= 0.0F) {
                            if (MathUtil.abs(this.origin.y - this.position.y) < -this.speedY) {
                                this.speedY = (MathUtil.abs(this.origin.y - this.position.y) == 0.0F) ? 0.0F : 0.005F;
                            }
                        } else {
                            this.speedY = (-this.speedY);
                        }
                        if (this.position.x < this.origin.x - this.patrolRange) {
                            moveTo(this.origin.x + this.patrolRange, this.origin.y);
                        } else if (this.position.x > this.origin.x + this.patrolRange) {
                            moveTo(this.origin.x - this.patrolRange, this.origin.y);
                        }
                    }
                }
                updatePhysics();
                break;
            case 4:
                updatePhysics();
                break;
            case 9:
                // Without dashing set, state 9 does nothing.
                if (this.dashing) {
                    // Returns to state 2 as soon as updateAggro finds the target within
                    // attackRange.
                    if (updateAggro(this.target)) {
                        setState(2);
                        return;
                    }
                    // Flags 4 moves in negative x and 8 in positive x; any other value keeps
                    // speedX from the previous frame.
                    switch (this.flags) {
                        case 4:
                            this.speedX = (-this.velocity.x * 0.7F);
                            this.speedY = 0.0F;
                            break;
                        case 8:
                            this.speedX = (this.velocity.x * 0.7F);
                            this.speedY = 0.0F;
                            break;
                        default:
                            break;
                    }
                    // A dash doubles the defense, as a chaser's attack does.
                    this.defense = (this.currentDefense * 2);
                    if (this.target != null) {
                        moveTo(this.target.position.x, this.target.position.y);
                    }
                    updatePhysics();
                }
                break;
            case 11:
                dropItems();
                break;
        }
    }

    @Override
    public final synchronized void setState(int state) {
        // Requests for the current state or for state 0 are ignored.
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
                    if (this.dashing) {
                        setAction(this.dashIdleAnim);
                    }
                    break;
                case 4:
                    setAction(this.unitIndex);
                    break;
                case 11:
                    setAction(this.idleState);
                    break;
            }
        }
    }

    @Override
    public final void loadFromConfig(DataNode config) {
        // Set before the base loader runs, so any value it assigns takes precedence.
        this.type = 5;
        super.loadFromConfig(config);
    }

    @Override
    public final void render(com.badlogic.gdx.graphics.Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        // Skips drawing in state 0 and when x is below 0 or more than one screenWidth from the
        // camera. It also skips when y is below 0 or above camera y plus half screenHeight.
        // Example: camera x 500 with screenWidth 800 allows x from 0 to 1300.
        if ((this.stateId == 0) || (this.position.x < 0.0F) || (this.position.x < camera.position.x - GameBase.screenWidth) || (this.position.x > camera.position.x + GameBase.screenWidth) || (this.position.y < 0.0F) || (this.position.y > camera.position.y + GameBase.screenHeight / 2)) {
            return;
        }
        // Copied before tinting so the batch colour can be restored after the draw.
        com.badlogic.gdx.graphics.Color previousColor = batch.getColor().cpy();
        if (this.hitFlash) {
            batch.setColor(com.badlogic.gdx.graphics.Color.RED);
        }
        Animation anim = this.animation;
        int action = this.actionId;
        float posX = this.position.x;
        float screenScaleX = GameBase.scaleX;
        float posY = this.position.y;
        float screenScaleY = GameBase.scaleY;
        float drawScaleX = this.scale;
        float drawScaleY = this.scale;
        float angle = this.rotation;
        // Flags bit 4 mirrors the sprite horizontally; the position is scaled by the screen
        // factors and the sprite by scale.
        int flip = (this.flags & 0x4) != 0 ? 1 : 0;
        anim.draw(action, batch, posX * screenScaleX, posY * screenScaleY, drawScaleX, drawScaleY, angle, flip != 0, false);
        batch.setColor(previousColor);
    }

    @Override
    public final boolean takeDamage(byte damageType, float amount, boolean flag, Actor source) {
        // While dashing, each hit spawns effect 4 from bullet pool slot 1, a quarter of
        // getBounds()[3] above the position. Damage is always passed to the base class.
        if (this.dashing) {
            AnimatedEffect fxSprite = (AnimatedEffect) Bullet.claimIdle(1);
            if (fxSprite != null) {
                fxSprite.onEffect(4, this.position.cpy().add(0.0F, getBounds()[3] / 4), 0.0F);
            }
        }
        return super.takeDamage(damageType, amount, flag, source);
    }

    @Override
    public final boolean updateAggro(PlayerGirl player) {
        if (overlapsRect(getHitBox2(), player.getBoundingBox())) {
            if (this.target == null) {
                this.target = player;
            }
            // Beyond attackRange it dashes; within it, startAggro runs and the method returns
            // true, its only true result.
            if (this.position.dst(this.target.getPosition()) > this.attackRange) {
                if (!this.dashing) {
                    this.dashing = true;
                }
                if (this.stateId != 9) {
                    setState(9);
                }
            } else {
                startAggro();
                return true;
            }
        } else if (this.target != null) {
            // The locked target is dropped once the x gap exceeds |visualBox[6] - visualBox[0]|,
            // and chaseTimer becomes 2 only when loaded is set. Example: visualBox[0] 10 and
            // visualBox[6] 90 give 80, so a target 100 away is dropped.
            if (MathUtil.abs(this.target.getX() - this.position.x) > MathUtil.abs(this.visualBox[6] - this.visualBox[0])) {
                stop();
                this.target = null;
                if (this.loaded) {
                    this.chaseTimer = 2.0F;
                }
            } else {
                moveTo(this.target.getX(), this.target.getY());
            }
        }
        return false;
    }
}
