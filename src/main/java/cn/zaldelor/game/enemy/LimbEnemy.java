/*
 * Drives an enemy drawn as a body plus eight jointed limb parts, each placed at an offset from the
 * body position. updateState runs a state machine (2 engaged, 3 moving or patrolling, 4 falling, 9
 * attack effects, 11 death) and reads the scene's player on every call. Chasing calls moveTo,
 * which switches to state 3, and setState picks the animation for each state. loadFromConfig must
 * run before update and render touch the limbs, because both skip them while the four limb arrays
 * are null. The direction bits in flags set the speeds in moveTo and the horizontal flip in render
 * and getBoundingBox.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import util.math.MathUtil;

public final class LimbEnemy extends Monster {
    // animation part ids: body, legs and feet, arms and hands
    private byte[] partIndices = new byte[]{(byte) 0, (byte) 2, (byte) 5, (byte) 1, (byte) 6, (byte) 4, (byte) 7, (byte) 3, (byte) 8};
    /**
     * Upper segment of the left leg; loadFromConfig links it to leftFoot with attachTo and stores
     * both in leftLegs, in that order.
     */
    private Follower leftLeg;
    private Follower leftFoot;
    private Follower rightLeg;
    private Follower rightFoot;
    private Follower leftArm;
    private Follower leftHand;
    private Follower rightArm;
    private Follower rightHand;
    /**
     * Two-element groups of [upper segment, end segment], rebuilt on every loadFromConfig; update
     * steps each member once per frame, and update and render do no limb work while any group is
     * null.
     */
    private Follower[] leftLegs;
    private Follower[] rightLegs;
    private Follower[] leftArms;
    private Follower[] rightArms;
    /**
     * Index into animFrames for state 9: 0 means no pending effect, 1 interrupts the player and 2
     * halves the player's energy, each applied once before the index goes back to 0.
     */
    private int attackStep;
    /**
     * Seconds left before the death step in state 11 runs; it is only counted down while positive.
     */
    private float deathTimer;
    /**
     * Animation ids chosen by attackStep, used both by setState(9) and by the finish check in
     * updateState.
     */
    private int[] animFrames = new int[]{1, 2, 3};

    public LimbEnemy() {
    }

    @Override
    public final void updateState() {
        // Death takes priority: any live state other than 0 switches to 11 before the switch below
        // runs, so the same call already handles state 11.
        if (this.hp <= 0.0f && this.stateId != 11 && this.stateId != 0) {
            setState(11);
        }
        PlayerGirl playerGirl = BarbarianGirlGame.getInstance().getScene().getPlayer();
        switch (this.stateId) {
            case 2:
                // Only a positive value is reset, so the fall acceleration that state 4 builds up
                // starts again from zero next time.
                if (this.knockbackBase > 0.0f) {
                    this.knockbackBase = 0.0f;
                }
                // A negative chaseTimer with no target starts a patrol; -1 is the marker written
                // at the end of this block, so the patrol is started once rather than on every
                // frame.
                if (this.chaseTimer < 0.0f && this.chaseTimer != -1.0f && this.target == null) {
                    // setState(3) and subState 5 come before moveTo, because moveTo resets
                    // subState to 0 unless it is already 5, which would lose the patrol mode.
                    setState(3);
                    this.subState = 5;
                    // patrol towards the end of the range that is farther away
                    if (MathUtil.abs(this.position.x - (this.origin.x - this.patrolRange)) <= this.velocity.x * 2.0f) {
                        moveTo(this.origin.x + this.patrolRange, this.origin.y);
                    } else if (!(MathUtil.abs(this.position.x - (this.origin.x + this.patrolRange)) <= 2.0f * this.velocity.x) && MathUtil.random(1, 2) == 1) {
                        moveTo(this.origin.x + this.patrolRange, this.origin.y);
                    } else {
                        moveTo(this.origin.x - this.patrolRange, this.origin.y);
                    }
                    this.chaseTimer = -1.0f;
                }
                updateAggro(playerGirl);
                if (this.subState == 4) {
                    this.animation.isFinished(this.actionId);
                }
                // Gravity is applied only while neither isTouching(1) nor isTouching(5) holds.
                if (!isTouching(1) && !isTouching(5)) {
                    applyGravity();
                }
                break;
            case 3:
                updateAggro(playerGirl);
                // subState 5 is the patrol started in state 2; plain moves from moveTo use
                // subState 0 and only get aggro checks and physics here.
                if (this.subState == 5) {
                    // Reaching the waypoint sets chaseTimer to 5 and stops, skipping the vertical
                    // steering and the physics step for this frame.
                    if (isAtWaypoint()) {
                        this.chaseTimer = 5.0f;
                        stop();
                        break;
                    }
                    // Vertical steering: speedY is reversed when its sign would take it farther
                    // from origin.y. When the gap is smaller than one step, speedY is cut to 0.005
                    // (positive at or above origin.y, negative below), or to 0 when exactly level.
                    // Example: origin.y 100, position.y 101, speedY -3: gap 1 < 3, so speedY
                    // becomes 0.005.
                    if (this.origin.y <= this.position.y) {
                        if (this.speedY > 0.0f) {
                            this.speedY = -this.speedY;
                        } else if (MathUtil.abs(this.origin.y - this.position.y) < (-this.speedY)) {
                            this.speedY = MathUtil.abs(this.origin.y - this.position.y) != 0.0f ? 0.005f : 0.0f;
                        }
                    } else if (this.speedY >= 0.0f) {
                        if (this.origin.y - this.position.y < this.speedY) {
                            this.speedY = MathUtil.abs(this.origin.y - this.position.y) != 0.0f ? -0.005f : 0.0f;
                        }
                    } else {
                        this.speedY = -this.speedY;
                    }
                    // Passing either end of the range sends it to the opposite end, so the patrol
                    // bounces between origin.x - patrolRange and origin.x + patrolRange.
                    if (this.position.x < this.origin.x - this.patrolRange) {
                        moveTo(this.origin.x + this.patrolRange, this.origin.y);
                    } else if (this.position.x > this.origin.x + this.patrolRange) {
                        moveTo(this.origin.x - this.patrolRange, this.origin.y);
                    }
                }
                // Physics run after the aggro check, so a moveTo issued by updateAggro takes
                // effect in the same frame.
                updatePhysics();
                break;
            case 4:
                // Falling speeds up over time: knockbackBase sums the frame times, and that sum is
                // taken off speedY each frame. With 0.1 s frames starting from zero, speedY drops
                // by 0.1, then 0.2, then 0.3, until it reaches the -15 floor.
                this.knockbackBase += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
                this.speedY -= 1.0f * this.knockbackBase;
                this.speedY = this.speedY < -15.0f ? -15.0f : this.speedY;
                updatePhysics();
                break;
            case 9:
                // Step 0 never triggers an effect; an effect fires once, when the animation has
                // finished, and the step then goes back to 0.
                if (this.animation.isFinished(this.animFrames[this.attackStep]) && this.attackStep != 0) {
                    if (this.attackStep == 1) {
                        playerGirl.interrupt();
                        this.attackStep = 0;
                        break;
                    } else if (this.attackStep == 2) {
                        // The player's energy is halved, truncated; energy 7 gives 3.
                        playerGirl.setEnergy((int) (playerGirl.getEnergy() * 0.5f));
                        this.attackStep = 0;
                        break;
                    }
                }
                break;
            case 11:
                // The death step waits until deathTimer is no longer positive. After that, each
                // call in state 11 clears the scene's enemies, turns off the hit flash and drops
                // items.
                if (this.deathTimer > 0.0f) {
                    this.deathTimer -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
                    break;
                }
                BarbarianGirlGame.getInstance().getScene().clearEnemies();
                this.hitFlash = false;
                dropItems();
                break;
        }
    }

    @Override
    public final void update(float delta) {
        // The superclass update runs first, then every limb follower; legs are stepped before
        // arms.
        super.update(delta);
        // The follower groups exist only after loadFromConfig, so earlier calls update the body
        // alone.
        if (!(this.leftLegs == null || this.rightLegs == null || this.leftArms == null || this.rightArms == null)) {
            for (int i = 0; i < this.leftLegs.length; i++) {
                this.leftLegs[i].update();
            }
            for (int i = 0; i < this.rightLegs.length; i++) {
                this.rightLegs[i].update();
            }
            for (int i = 0; i < this.leftArms.length; i++) {
                this.leftArms[i].update();
            }
            for (int i = 0; i < this.rightArms.length; i++) {
                this.rightArms[i].update();
            }
        }
    }

    @Override
    public final void moveTo(float targetX, float targetY) {
        // The destination is stored every time, even when no flag or speed changes below.
        this.targetPosition.x = targetX;
        this.targetPosition.y = targetY;
        byte previousFlags = this.flags;
        // flags: 4/8 horizontal direction, 1/2 vertical direction
        if (MathUtil.abs(this.position.x - targetX) > 10.0f) {
            this.flags = (byte) (targetX < this.position.x ? 4 : 8);
        } else if (this.position.x == targetX) {
            this.flags = (byte) (this.flags & 12);
        }
        // Vertical bits are added only when gravity is off: 2 when the target is lower, 1 when
        // higher, combined with the horizontal bits by OR.
        if (!this.gravityEnabled && this.position.y != targetY) {
            this.flags = (byte) ((targetY < this.position.y ? 2 : 1) | this.flags);
        }
        Follower follower = this.leftFoot;
        // Each handled value sets both speeds. For example, a target far left and lower with
        // gravity off gives 4 | 2 = 6, so speedX = -velocity.x and speedY = -velocity.y. Values
        // without a horizontal bit, such as 0, 1 or 2, leave the speeds unchanged.
        switch (this.flags) {
            case 4:
                this.speedX = -this.velocity.x;
                this.speedY = 0.0f;
                break;
            case 5:
                this.speedX = -this.velocity.x;
                this.speedY = this.velocity.y;
                break;
            case 6:
                this.speedX = -this.velocity.x;
                this.speedY = -this.velocity.y;
                break;
            case 8:
                this.speedX = this.velocity.x;
                this.speedY = 0.0f;
                break;
            case 9:
                this.speedX = this.velocity.x;
                this.speedY = this.velocity.y;
                break;
            case 10:
                this.speedX = this.velocity.x;
                this.speedY = -this.velocity.y;
                break;
        }
        // Moves never interrupt state 9. Otherwise they switch to state 3, keeping subState 5 for
        // a patrol and resetting any other subState to 0.
        if (this.stateId != 9) {
            setState(3);
            if (this.subState != 5) {
                this.subState = 0;
            }
        }
    }

    @Override
    public final void setState(int state) {
        // Asking for the current state or for state 0 does nothing, so callers that set a state
        // every frame do not restart its animation.
        if (this.stateId != state && state != 0) {
            this.stateId = state;
            switch (state) {
                case 2:
                    setAction(this.variant);
                    return;
                case 3:
                    setAction(this.idleAnim);
                    return;
                case 4:
                    setAction(this.unitIndex);
                    return;
                case 8:
                    // State 8 picks one of the first two attackAnims at random each time it is
                    // entered.
                    setAction(this.attackAnims[MathUtil.random(0, 1)]);
                    return;
                case 9:
                    // The animation depends on attackStep at the moment of entry, so attackStep
                    // has to be set before setState(9).
                    setAction(this.animFrames[this.attackStep]);
                    return;
                case 11:
                    setAction(this.idleState);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void loadFromConfig(DataNode dataNode) {
        // Facing left (bit 4) and type 3 are set before the superclass load runs.
        this.flags = 4;
        this.type = 3;
        super.loadFromConfig(dataNode);
        // The groups are reallocated on every load, but the followers are built only once, so they
        // keep their current state across later loads.
        this.leftLegs = new Follower[2];
        this.rightLegs = new Follower[2];
        this.leftArms = new Follower[2];
        this.rightArms = new Follower[2];
        if (this.leftFoot == null) {
            this.leftLeg = new Follower();
            this.leftFoot = new Follower();
            this.leftArm = new Follower();
            this.leftHand = new Follower();
            this.rightLeg = new Follower();
            this.rightFoot = new Follower();
            this.rightArm = new Follower();
            this.rightHand = new Follower();
            // Targets are offsets from the body position, in the same units that render adds to
            // position.x and position.y before scaling.
            this.rightLeg.setTarget(new Vector2(0.0f, -50.0f));
            this.rightFoot.setTarget(new Vector2(96.0f, 0.0f));
            this.rightArm.setTarget(new Vector2(30.0f, -12.0f));
            this.rightHand.setTarget(new Vector2(141.0f, 37.0f));
            this.leftLeg.setTarget(new Vector2(-57.0f, -28.0f));
            this.leftFoot.setTarget(new Vector2(-109.0f, 30.0f));
            this.leftArm.setTarget(new Vector2(-25.0f, 0.0f));
            this.leftHand.setTarget(new Vector2(-57.0f, 55.0f));
            // attachTo links each upper segment to its end segment: leg to foot on both sides, arm
            // to hand on both sides.
            this.leftLeg.attachTo(this.leftFoot);
            this.rightLeg.attachTo(this.rightFoot);
            this.leftArm.attachTo(this.leftHand);
            this.rightArm.attachTo(this.rightHand);
            this.leftLeg.resetScale();
            this.leftFoot.resetScale();
            this.leftArm.resetScale();
            this.leftHand.resetScale();
            this.rightLeg.resetScale();
            this.rightFoot.resetScale();
            this.rightArm.resetScale();
            this.rightHand.resetScale();
            this.leftLeg.setLimits();
            this.leftFoot.setLimits();
            this.leftArm.setLimits();
            this.leftHand.setLimits();
            this.rightLeg.setLimits();
            this.rightFoot.setLimits();
            this.rightArm.setLimits();
            this.rightHand.setLimits();
        }
        this.leftLegs[0] = this.leftLeg;
        this.leftLegs[1] = this.leftFoot;
        this.rightLegs[0] = this.rightLeg;
        this.rightLegs[1] = this.rightFoot;
        this.leftArms[0] = this.leftArm;
        this.leftArms[1] = this.leftHand;
        this.rightArms[0] = this.rightArm;
        this.rightArms[1] = this.rightHand;
    }

    @Override
    public final void render(Camera camera, SpriteBatch batch) {
        // Drawing is skipped in state 0 and while stunTimer is positive. It is also skipped when
        // either coordinate is negative, when the enemy is more than a screen width left or right
        // of the camera, when it is more than half a screen height above the camera, or before the
        // limb groups exist.
        if (this.stateId != 0 && !(this.stunTimer > 0.0f) && !(this.position.x < 0.0f) && !(this.position.x < camera.position.x - GameBase.screenWidth) && !(this.position.x > camera.position.x + GameBase.screenWidth) && !(this.position.y < 0.0f) && !(this.position.y > camera.position.y + GameBase.screenHeight / 2) && this.leftLegs != null && this.rightLegs != null && this.leftArms != null && this.rightArms != null) {
            int i;
            Animation animation;
            byte part;
            float drawX;
            float drawY;
            float partScaleX;
            float partScaleY;
            float angle;
            boolean flipped;
            // The batch colour is copied so it can be restored after the red hit tint.
            Color previousColor = batch.getColor().cpy();
            if (this.hitFlash) {
                batch.setColor(Color.RED);
            }
            // Draw order sets the layering: arms first, then the body, then the legs, so the legs
            // end up on top and the arms behind the body. Each part is placed at position plus its
            // follower's offset, rotated by the follower's value and flipped when facing left.
            for (i = 0; i < this.leftArms.length; i++) {
                animation = this.animation;
                part = this.partIndices[5];
                // Limb offsets are added to the body position and both are scaled, as in the body
                // draw below.
                drawX = (this.position.x + this.leftArm.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.leftArm.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.leftArm.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
                animation = this.animation;
                part = this.partIndices[6];
                drawX = (this.position.x + this.leftHand.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.leftHand.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.leftHand.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
            }
            for (i = 0; i < this.rightArms.length; i++) {
                animation = this.animation;
                part = this.partIndices[7];
                drawX = (this.position.x + this.rightArm.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.rightArm.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.rightArm.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
                animation = this.animation;
                part = this.partIndices[8];
                drawX = (this.position.x + this.rightHand.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.rightHand.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.rightHand.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
            }
            animation = this.animation;
            part = this.partIndices[0];
            drawX = this.position.x * GameBase.scaleX;
            drawY = this.position.y * GameBase.scaleY;
            partScaleX = this.scale;
            partScaleY = this.scale;
            angle = this.rotation;
            flipped = (this.flags & 4) != 0;
            // The body uses the enemy's own rotation rather than a follower value.
            animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
            for (i = 0; i < this.leftLegs.length; i++) {
                animation = this.animation;
                part = this.partIndices[1];
                drawX = (this.position.x + this.leftLeg.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.leftLeg.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.leftLeg.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
                animation = this.animation;
                part = this.partIndices[2];
                drawX = (this.position.x + this.leftFoot.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.leftFoot.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.leftFoot.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
            }
            for (i = 0; i < this.rightLegs.length; i++) {
                animation = this.animation;
                part = this.partIndices[3];
                drawX = (this.position.x + this.rightLeg.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.rightLeg.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.rightLeg.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
                animation = this.animation;
                part = this.partIndices[4];
                drawX = (this.position.x + this.rightFoot.getTarget().x) * GameBase.scaleX;
                drawY = (this.position.y + this.rightFoot.getTarget().y) * GameBase.scaleY;
                partScaleX = this.scale;
                partScaleY = this.scale;
                angle = this.rightFoot.getValue();
                flipped = (this.flags & 4) != 0;
                animation.draw(part, batch, drawX, drawY, partScaleX, partScaleY, angle, flipped, false);
            }
            // The saved colour is restored so later draws in the batch are not tinted.
            batch.setColor(previousColor);
        }
    }

    @Override
    public final boolean updateAggro(PlayerGirl playerGirl) {
        // While the player overlaps the hit box, the player becomes the target if none is held. A
        // target beyond attackRange is chased toward its x and half of getBounds()[3] above its y;
        // otherwise startAggro runs and true is returned.
        if (overlapsRect(getHitBox2(), playerGirl.getBoundingBox())) {
            if (this.target == null) {
                this.target = playerGirl;
            }
            if (this.position.dst(this.target.getPosition()) > this.attackRange) {
                moveTo(this.target.getX(), this.target.getY() + (this.target.getBounds()[3] / 2));
                return false;
            }
            startAggro();
            return true;
        }
        // Without overlap, a held target is dropped once its horizontal gap exceeds the width
        // between visualBox[0] and visualBox[6]. Clearing it lets state 2 start a patrol. Setting
        // chaseTimer to 2 and continued chasing happen only when loaded is set.
        if (this.target != null) {
            if (MathUtil.abs(this.target.getX() - this.position.x) > MathUtil.abs(this.visualBox[6] - this.visualBox[0])) {
                stop();
                this.target = null;
                if (this.loaded) {
                    this.chaseTimer = 2.0f;
                }
            } else if (this.loaded) {
                moveTo(this.target.getX(), this.target.getY() + (this.target.getBounds()[3] / 2));
            }
        }
        return false;
    }

    @Override
    public final com.badlogic.gdx.math.Polygon getBoundingBox() {
        // No polygon exists before an animation is set, so callers receive null then.
        if (this.animation == null) {
            return null;
        }
        // The box is the body part's polygon at the current position, scale and rotation, flipped
        // when bit 4 (facing left) is set.
        return this.animation.getPolygon(this.partIndices[0], this.position.x, this.position.y, this.scale, this.scale, this.rotation, (this.flags & 4) != 0, false);
    }

    @Override
    public final void attack() {
    }
}
