/*
 * Drives an enemy that patrols around its origin and locks onto the player once its second hit box
 * overlaps the player. It then either lunges through a three-action sequence or advances slowly
 * with raised defense. updateState runs each frame and dispatches on stateId. updateAggro picks
 * the approach and sets the chasing or attacking flag before calling setState(9), which reads that
 * flag to choose the action and restart the cooldown. Both flags are cleared whenever stateId is
 * not 9.
 */
package cn.zaldelor.game.enemy;

import util.math.MathUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

/**
 * 追逐型敌人
 */
public final class ChaserEnemy extends Monster {
    /**
     * Set by updateAggro while the cooldown is running or the target is at or beyond sightRange;
     * selects the slow advance with doubled defense in state 9.
     */
    private boolean attacking;
    /**
     * Set by updateAggro when it starts a lunge; selects the three-action lunge with halved
     * defense in state 9.
     */
    private boolean chasing;
    /**
     * Counts down by the frame delta; updateAggro only starts a lunge while it is at or below
     * zero.
     */
    private float cooldown;
    /**
     * Copied into cooldown each time state 9 is entered with chasing set.
     */
    private float cooldownTime = 15.0F;
    /**
     * Action ids played in order during a lunge: index 0, then 1, then 2, after which stop() is
     * called.
     */
    private int[] attackFrames = {3, 2, 1};
    private int idleAnim2 = 1;
    /**
     * A locked target at or beyond this distance triggers the slow advance instead of a lunge.
     */
    private int sightRange = 200;

    @Override
    public final void updateState() {
        // Only decremented while positive, so it can end slightly below zero but stops falling
        // there.
        if (this.cooldown > 0.0F) {
            this.cooldown = this.cooldown - com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        }
        // Leaving state 9 clears both modes, so the next entry depends only on what updateAggro
        // sets in that frame.
        if (this.stateId != 9) {
            if (this.chasing) {
                this.chasing = false;
            }
            if (this.attacking) {
                this.attacking = false;
            }
        }
        PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
        switch (this.stateId) {
            case 2:
                // With no target and chaseTimer below zero but not the -1 marker written below, it
                // returns to patrol in state 3. Near the left end it heads right; near the right
                // end, or on a 1-2 roll other than 1, it heads left. Example: origin.x 100,
                // patrolRange 50, velocity.x 3, position.x 53 gives |53 - 50| = 3 <= 6, so it
                // heads for 150.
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
                    // Marks the return as started so this branch does not fire again until
                    // chaseTimer is set positive.
                    this.chaseTimer = -1.0F;
                }
                updateAggro(player);
                if ((this.subState == 4) && (this.animation.isFinished(this.actionId))) {
                    attack();
                }
                // Gravity is applied unless isTouching reports 1 or 5.
                if ((!isTouching(1)) && (!isTouching(5))) {
                    applyGravity();
                }
                break;
            case 3:
                updateAggro(player);
                if (this.subState == 5) {
                    // Reaching the waypoint ends the leg: chaseTimer becomes 5 and physics is
                    // skipped for this frame.
                    if (isAtWaypoint()) {
                        this.chaseTimer = 5.0F;
                        stop();
                        break;
                    } else {
                        // Steers speedY toward origin.y: a speed pointing away is negated, and a
                        // step larger than the remaining gap is cut to a magnitude of 0.005.
                        // Example: origin.y 100, position.y 98, speedY 3 gives a gap of 2 < 3, so
                        // speedY becomes -0.005.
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
            case 8:
                // Once the action ends, it stops if standing and otherwise keeps falling.
                if (this.animation.isFinished(this.actionId)) {
                    if (isStanding()) {
                        stop();
                    } else {
                        applyGravity();

                    }
                }
                updatePhysics();

                break;
            case 9:
                // Lunge mode: speedX is reset each frame to twice velocity.x, negative for flags 4
                // and positive for flags 8. The method then returns before reaching the attacking
                // branch below.
                if (!this.attacking) {
                    if (this.chasing) {
                        if (!this.chasing) {
                            this.chasing = true;
                        }
                        switch (this.flags) {
                            case 4:
                                this.speedX = (-this.velocity.x * 2.0F);
                                this.speedY = 0.0F;
                                break;
                            case 8:
                                this.speedX = (this.velocity.x * 2.0F);
                                this.speedY = 0.0F;
                        }

                        this.defense = (this.currentDefense / 2);
                        // Contact during the lunge deals baseDamage as an unguarded hit and calls
                        // stop().
                        if (overlapsRect(getBoundingBox().getTransformedVertices(), player.getBoundingBox())) {
                            player.takeUnguardedHit(this.baseDamage);
                            stop();
                        }
                        // Physics runs only while attackFrames[1] or [2] plays. During
                        // attackFrames[2] speedX is halved first, so with velocity.x 3 and flags 8
                        // it moves at 3 instead of 6.
                        if (this.actionId == this.attackFrames[1]) {
                            updatePhysics();
                        }
                        if (this.actionId == this.attackFrames[2]) {
                            this.speedX = (float) (this.speedX * 0.5D);
                            updatePhysics();

                        }
                        // Advances the sequence as each action finishes; after attackFrames[0] it
                        // also aims at the target with moveTo.
                        if (this.animation.isFinished(this.attackFrames[0])) {
                            if (this.target != null) {
                                moveTo(this.target.getPosition().x, this.target.getPosition().y);
                                updatePhysics();
                            }
                            setAction(this.attackFrames[1]);
                        } else if (this.animation.isFinished(this.attackFrames[1])) {
                            setAction(this.attackFrames[2]);
                        } else if (this.animation.isFinished(this.attackFrames[2])) {
                            stop();

                        }
                    }
                    return;
                }
                // Attacking mode returns to state 2 as soon as updateAggro reports the target
                // within attackRange.
                if (updateAggro(this.target)) {
                    setState(2);
                    return;
                }
                // Advances at 0.7 of velocity.x in the direction given by flags, with doubled
                // defense.
                switch (this.flags) {
                    case 4:
                        this.speedX = (0.7F * -this.velocity.x);
                        this.speedY = 0.0F;
                        break;
                    case 8:
                        this.speedX = (0.7F * this.velocity.x);
                        this.speedY = 0.0F;
                }

                this.defense = (this.currentDefense * 2);
                if (this.target != null) {
                    moveTo(this.target.position.x, this.target.position.y);
                }
                updatePhysics();
                break;
            case 11:
                dropItems();
                break;
            case 5:
            case 6:
            case 7:
            case 10:
            default:
                break;
        }
    }

    @Override
    public final synchronized void setState(int state) {
        // Requests for the current state or for state 0 are ignored, so actions only restart on a
        // real change.
        if ((this.stateId != state) && (state != 0)) {
            this.stateId = state;
            switch (state) {
                case 0:
                    break;
                case 1:
                case 5:
                case 6:
                case 7:
                case 10:
                default:
                    break;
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
                    // Entering with chasing set restarts the cooldown and starts attackFrames[0];
                    // with neither flag set the action is left unchanged.
                    if (this.attacking) {
                        setAction(this.idleAnim2);
                    } else if (this.chasing) {
                        this.cooldown = this.cooldownTime;
                        setAction(this.attackFrames[0]);
                    }
                    break;
                case 4:
                    setAction(this.unitIndex);
                    break;
                case 11:
                    setAction(this.idleState);
            }
        }
    }

    @Override
    public final void loadFromConfig(DataNode config) {
        // Set before the base loader runs, so any value it assigns to these fields takes
        // precedence.
        this.type = 2;
        this.gravityEnabled = true;
        super.loadFromConfig(config);
    }

    @Override
    public final boolean takeDamage(byte damageType, float amount, boolean flag, Actor source) {
        // While attacking, each hit spawns effect 4 from bullet pool slot 1, offset -25 in x when
        // flags bit 4 is set (+25 otherwise) and +50 in y. Damage is always passed to the base
        // class.
        if (this.attacking) {
            AnimatedEffect fxSprite = (AnimatedEffect) Bullet.claimIdle(1);
            if (fxSprite != null) {
                if ((this.flags & 4) != 0) {
                    fxSprite.onEffect(4, this.position.cpy().add(-25.0F, 50.0F), 0.0F);
                } else {
                    fxSprite.onEffect(4, this.position.cpy().add(25.0F, 50.0F), 0.0F);
                }
            }
        }
        return super.takeDamage(damageType, amount, flag, source);
    }

    @Override
    public final boolean updateAggro(PlayerGirl player) {
        // Acts only while getHitBox2 overlaps the player; the first player seen becomes the target
        // and is kept.
        if (overlapsRect(getHitBox2(), player.getBoundingBox())) {
            if (this.target == null) {
                this.target = player;
            }
            // Beyond attackRange but inside sightRange, a spent cooldown starts a lunge and a
            // running cooldown switches to attacking; at sightRange or farther it always attacks.
            // Example: a target 120 away with cooldown 0 lunges, with cooldown 4 advances, and at
            // 250 it advances.
            if (this.position.dst(this.target.getPosition()) > this.attackRange) {
                if (this.position.dst(this.target.getPosition()) < this.sightRange) {
                    if (this.cooldown <= 0.0F) {
                        if (!this.chasing) {
                            this.chasing = true;
                            this.targetPosition = this.target.getPosition().cpy();
                            switch (this.flags) {
                                case 4:
                                    this.speedX = (-this.velocity.x * 2.0F);
                                    this.speedY = 0.0F;
                                    break;
                                case 8:
                                    this.speedX = (this.velocity.x * 2.0F);
                                    this.speedY = 0.0F;
                            }

                            // Clears attacking so only one mode is set when setState(9) reads
                            // them.
                            if (this.attacking) {
                                this.attacking = false;
                            }
                        }
                    } else {
                        if (!this.attacking) {
                            this.attacking = true;
                        }
                    } if (this.stateId != 9) {
                        setState(9);
                    }
                } else {
                    if (!this.attacking) {
                        this.attacking = true;
                    }
                    if (this.stateId != 9) {
                        setState(9);

                    }
                }
            } else {
                // Within attackRange it hands over to startAggro and returns true, the method's
                // only true result.
                startAggro();

                return true;

            }

        } else if (this.target != null) {
            // Losing overlap with a locked target drops it and sets chaseTimer to 1, the value
            // case 2 of updateState checks before returning to patrol.
            stop();
            this.target = null;
            this.chaseTimer = 1.0F;

        }
        return false;
    }
}
