/*
 * Drives an enemy that, besides a plain melee attack, can leap at the player in one of two ways
 * once a cooldown has run out. updateAggro decides each frame. When blocked, it turns to face the
 * target. Within rushRange and off cooldown, it starts a rush (attackPhase 0) or a flashing charge
 * (attackPhase 1) and enters state 9. Within attackRange it hands over to startAggro, and
 * otherwise it chases. updateState then plays the chosen phase: a wind-up animation, a launch with
 * fixed speeds, a 5% horizontal slowdown per frame, and a ripple effect on landing. On death it
 * waits stunTimer2, fades the sprite out and drops items once.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.RippleWater;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import util.math.MathUtil;

public final class RushEnemy extends Monster {
    /**
     * Charge animations: index 0 is the wind-up and index 1 is the leap that follows it.
     */
    private int[] attackAnims2 = {1, 2, 3};
    /**
     * Wind-up animation of the rush; the leap that follows it uses hurtAnim.
     */
    private int rushAnim = 20;
    // 0: rush, 1: charge, -1: none
    private int attackPhase;
    /**
     * Distance within which a rush or charge may start, read from the config's enemy node; it is
     * tested before attackRange.
     */
    private float rushRange;
    /**
     * Seconds until the next rush or charge. It starts at 5, so neither can begin during the first
     * five seconds of updates, and every start sets it back to 5.
     */
    private float rushCooldown = 5.0f;
    /**
     * Delay before the death fade begins; loadFromConfig sets it to 1 and state 11 counts it down
     * by frame time.
     */
    private float stunTimer2;

    public RushEnemy() {
    }

    @Override
    public final void updateState() {
        // Death overrides any live state except 0 before the switch runs.
        if (this.hp <= 0.0f && this.stateId != 11 && this.stateId != 0) {
            setState(11);
        }
        PlayerGirl playerGirl = BarbarianGirlGame.getInstance().getScene().getPlayer();
        float currentHp = this.hp;
        float currentMaxHp = this.maxHp;
        switch (this.stateId) {
            case 2:
                if (this.target != null) {
                    // Turns to face the target by swapping the horizontal bit, while (flags & 3)
                    // keeps any vertical bits. Example: flags 9 (right, up) with the target to the
                    // left becomes (9 & 3) | 4 = 5.
                    if (this.target.position.x < this.position.x) {
                        if ((this.flags & 4) == 0) {
                            this.flags = (byte) ((this.flags & 3) | 4);
                        }
                    } else if ((this.flags & 8) == 0) {
                        this.flags = (byte) ((this.flags & 3) | 8);
                    }
                }
                updateAggro(playerGirl);
                // While attacking, attack is called every frame but acts only when its cooldown
                // has expired. Once the current action finishes, the variant animation comes back.
                if (this.subState == 4) {
                    attack();
                    if (this.animation.isFinished(this.actionId)) {
                        setAction(this.variant);
                    }
                }
                break;
            case 3:
                updateAggro(playerGirl);
                updatePhysics();
                break;
            case 4:
                updatePhysics();
                break;
            case 8:
                // After a hit, once hurtTimer goes negative, the enemy stops if standing and keeps
                // falling otherwise.
                if (this.hurtTimer < 0.0f) {
                    if (isStanding()) {
                        stop();
                    } else {
                        applyGravity();
                    }
                }
                updatePhysics();
                break;
            case 9:
                // Rush: when rushAnim finishes, the enemy launches along 150° (left) or 30°
                // (right) at 35 units. That gives speedX = ±35·cos 30° ≈ ±30.31 and speedY 5, and
                // the action switches to hurtAnim for the airborne part.
                if (this.attackPhase == 0) {
                    if (this.actionId == this.rushAnim && this.animation.isFinished(this.actionId)) {
                        if ((this.flags & 4) != 0) {
                            this.speedX = (float) (Math.cos(Math.toRadians(150.0d)) * 35.0d);
                            this.speedY = 5.0f;
                        } else if ((this.flags & 8) != 0) {
                            this.speedX = (float) (Math.cos(Math.toRadians(30.0d)) * 35.0d);
                            this.speedY = 5.0f;
                        }
                        setAction(this.hurtAnim);
                    } else if (this.actionId != this.rushAnim && this.actionId != this.hurtAnim) {
                        if (isStanding()) {
                            stop();
                        } else {
                            applyGravity();
                        }
                        this.attackPhase = -1;
                    }
                    // Landing: when hurtAnim finishes, the phase ends and a ripple effect is
                    // registered on the scene camera.
                    if (this.actionId == this.hurtAnim && this.animation.isFinished(this.actionId)) {
                        if (isStanding()) {
                            stop();
                        } else {
                            applyGravity();
                        }
                        this.attackPhase = -1;
                        RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 35.0f, 7.0f));
                    } else {
                        if (this.actionId == this.hurtAnim) {
                            // In flight, speedX loses 5% per frame: 30.31, 28.79, 27.35 and so on.
                            // The sign check zeroes it if it ever crosses zero.
                            float previousSpeedX = this.speedX;
                            this.speedX -= this.speedX * 0.05f;
                            if (previousSpeedX * this.speedX < 0.0f) {
                                this.speedX = 0.0f;
                            }
                        }
                        if (!(this.actionId == this.rushAnim || this.actionId == this.hurtAnim)) {
                            if (isStanding()) {
                                stop();
                            } else {
                                applyGravity();
                            }
                            this.attackPhase = -1;
                        }
                    }
                } else if (this.attackPhase == 1) {
                    // Charge: when the wind-up finishes, the enemy launches along 135° or 45° at
                    // 40 units, so speedX = ±40·cos 45° ≈ ±28.28 and speedY is 5, then it plays
                    // attackAnims2[1].
                    if (this.actionId == this.attackAnims2[0] && this.animation.isFinished(this.actionId)) {
                        if ((this.flags & 4) != 0) {
                            this.speedX = (float) ((Math.cos(Math.toRadians(135.0d)) * 40.0d));
                            this.speedY = 5.0f;
                        } else if ((this.flags & 8) != 0) {
                            this.speedX = (float) ((Math.cos(Math.toRadians(45.0d)) * 40.0d));
                            this.speedY = 5.0f;
                        }
                        setAction(this.attackAnims2[1]);
                    } else if (!(this.actionId == this.attackAnims2[0] || this.actionId == this.attackAnims2[1])) {
                        if (isStanding()) {
                            stop();
                        } else {
                            applyGravity();
                        }
                        // Ending the charge also ends the flash set up when it began: shielded goes
                        // false, flashTimer and drawCount are zeroed and hitFlash is turned off.
                        this.shielded = false;
                        this.attackPhase = -1;
                        this.flashTimer = 0.0f;
                        this.drawCount = 0;
                        this.hitFlash = false;
                        this.attackPhase = -1;
                    }
                    // Landing from the charge registers the same ripple and clears the shield and
                    // flash state, as the other exits do.
                    if (this.actionId == this.attackAnims2[1] && this.animation.isFinished(this.actionId)) {
                        if (isStanding()) {
                            stop();
                        } else {
                            applyGravity();
                        }
                        RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 35.0f, 7.0f));
                        this.shielded = false;
                        this.attackPhase = -1;
                        this.flashTimer = 0.0f;
                        this.drawCount = 0;
                        this.hitFlash = false;
                    } else {
                        // The same 5% per-frame slowdown as the rush: 28.28, 26.87, 25.52 and so
                        // on.
                        if (this.actionId == this.attackAnims2[1]) {
                            float previousSpeedX = this.speedX;
                            this.speedX -= this.speedX * 0.05f;
                            if (previousSpeedX * this.speedX < 0.0f) {
                                this.speedX = 0.0f;
                            }
                        }
                        if (!(this.actionId == this.attackAnims2[0] || this.actionId == this.attackAnims2[1])) {
                            if (isStanding()) {
                                stop();
                            } else {
                                applyGravity();
                            }
                            this.shielded = false;
                            this.attackPhase = -1;
                            this.flashTimer = 0.0f;
                            this.drawCount = 0;
                            this.hitFlash = false;
                            this.attackPhase = -1;
                        }
                    }
                } else if (isStanding()) {
                    stop();
                } else {
                    applyGravity();
                }
                // Physics run in every phase of state 9, so the launch speeds and the slowdown
                // take effect here.
                updatePhysics();
                break;
            case 11:
                // Death runs in two stages: stunTimer2 counts down first, then shadowWidth counts
                // down while render uses half of it as alpha. When shadowWidth reaches zero or
                // less, items drop; after that neither branch applies, so dropItems runs only
                // once. Example: shadowWidth 2 starts at alpha 1 and fades out over two seconds.
                if (this.stunTimer2 > 0.0f) {
                    this.stunTimer2 -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
                    break;
                } else if (this.shadowWidth > 0.0f) {
                    this.shadowWidth -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
                    if (this.shadowWidth <= 0.0f) {
                        dropItems();
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final void update(float delta) {
        // The cooldown goes down by the frame's delta before the superclass update. It may end
        // below zero, which still counts as ready.
        if (this.rushCooldown > 0.0f) {
            this.rushCooldown -= delta;
        }
        super.update(delta);
    }

    @Override
    public final void setState(int state) {
        // Repeated or zero states are ignored. States 4 and 9 have no case, so setState(9) keeps
        // the rush or charge animation that updateAggro set just before it.
        if (this.stateId != state && state != 0) {
            this.stateId = state;
            switch (state) {
                case 2:
                    setAction(this.variant);
                    return;
                case 3:
                    setAction(this.idleAnim);
                    return;
                case 8:
                    // Enters state 8 with one of the first two attackAnims, picked at random.
                    setAction(this.attackAnims[MathUtil.random(0, 1)]);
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
        // Facing left and type 7 are set first; stunTimer2 gets the one-second death delay and
        // attackPhase starts with no phase running.
        this.flags = 4;
        this.type = 7;
        this.stunTimer2 = 1.0f;
        this.attackPhase = -1;
        // rushRange comes from the rushRange entry of the enemy child node; DataUtil.toNumber
        // converts it and floatValue narrows it to a float.
        this.rushRange = DataUtil.toNumber(((DataNode) dataNode.get("enemy")).get("rushRange")).floatValue();
        super.loadFromConfig(dataNode);
        // origin is a copy of the position taken after the superclass load, so later moves do not
        // shift it.
        this.origin = this.position.cpy();
    }

    @Override
    public final void render(Camera camera, SpriteBatch batch) {
        // Drawing is skipped in state 0, while stunTimer is positive, and when either coordinate
        // is negative. It is also skipped more than a screen width from the camera horizontally,
        // or more than half a screen height above it.
        if (this.stateId != 0 && !(this.stunTimer > 0.0f) && !(this.position.x < 0.0f) && !(this.position.x < camera.position.x - GameBase.screenWidth) && !(this.position.x > camera.position.x + GameBase.screenWidth) && !(this.position.y < 0.0f) && !(this.position.y > camera.position.y + GameBase.screenHeight / 2)) {
            Color previousColor = batch.getColor().cpy();
            // During the death fade only alpha changes; for example, shadowWidth 1.5 draws at
            // alpha 0.75.
            if (this.stateId == 11 && this.shadowWidth > 0.0f) {
                batch.setColor(previousColor.r, previousColor.g, previousColor.b, this.shadowWidth / 2.0f);
            }
            // While flashTimer is positive, hitFlash flips on every rendered frame, so the sprite
            // alternates between red and normal; each red draw adds to drawCount.
            if (this.flashTimer > 0.0f) {
                this.hitFlash = !this.hitFlash;
            }
            if (this.hitFlash) {
                batch.setColor(Color.RED);
                this.animation.draw(this.actionId, batch, this.position.x * GameBase.scaleX, this.position.y * GameBase.scaleY, this.scale, this.scale, this.rotation, (this.flags & 4) != 0, false);
                batch.setColor(previousColor);
                this.drawCount++;
            } else {
                this.animation.draw(this.actionId, batch, this.position.x * GameBase.scaleX, this.position.y * GameBase.scaleY, this.scale, this.scale, this.rotation, (this.flags & 4) != 0, false);
            }
            // Restoring the colour again also undoes the fade alpha.
            batch.setColor(previousColor);
        }
    }

    @Override
    public final boolean updateAggro(PlayerGirl playerGirl) {
        int offset;
        // While the player overlaps the hit box, the checks run in order: blocked ahead, rush or
        // charge, melee range, then chase. The probe offset is velocity.x in the facing direction,
        // truncated to an int, so 3.7 facing left gives -3.
        if (overlapsRect(getHitBox2(), playerGirl.getBoundingBox())) {
            if (this.target == null) {
                this.target = playerGirl;
            }
            // Blocked: it turns toward the target, shows the variant animation and resets the
            // sub-state without moving.
            if (isBlockedAt((this.flags & 4) != 0 ? (int) (-this.velocity.x) : (int) this.velocity.x)) {
                if (this.target.getX() < this.position.x) {
                    if ((this.flags & 4) == 0) {
                        this.flags = (byte) ((this.flags & 3) | 4);
                    }
                } else if (this.target.getX() > this.position.x && (this.flags & 8) == 0) {
                    this.flags = (byte) ((this.flags & 3) | 8);
                }
                if (this.actionId != this.variant) {
                    setAction(this.variant);
                }
                resetSubState();
                return false;
            } else if (this.position.dst(this.target.getPosition()) < this.rushRange && this.rushCooldown <= 0.0f) {
                // A roll of 0.5 or more starts the rush (phase 0); anything lower starts the
                // charge (phase 1).
                if (0.5f <= MathUtil.random(0.0f, 1.0f)) {
                    if (this.target.position.x < this.position.x) {
                        if ((this.flags & 4) == 0) {
                            this.flags = (byte) ((this.flags & 3) | 4);
                        }
                    } else if ((this.flags & 8) == 0) {
                        this.flags = (byte) ((this.flags & 3) | 8);
                    }
                    // speedX is zeroed so the wind-up plays in place; the launch speeds are set in
                    // state 9 when the wind-up finishes.
                    this.speedX = 0.0f;
                    setAction(this.rushAnim);
                    if (this.subState != 4) {
                        this.subState = 4;
                    }
                    this.currentAttackType = STATE_WALK;
                    this.attackPhase = 0;
                    setState(9);
                } else {
                    if (this.target.position.x < this.position.x) {
                        if ((this.flags & 4) == 0) {
                            this.flags = (byte) ((this.flags & 3) | 4);
                        }
                    } else if ((this.flags & 8) == 0) {
                        this.flags = (byte) ((this.flags & 3) | 8);
                    }
                    this.speedX = 0.0f;
                    // The charge turns on the flash: shielded goes true and flashTimer is 5; the end
                    // of the charge in state 9 clears them again.
                    this.shielded = true;
                    setAction(this.attackAnims2[0]);
                    if (this.subState != 4) {
                        this.subState = 4;
                    }
                    this.currentAttackType = STATE_WALK;
                    this.attackPhase = 1;
                    this.flashTimer = 5.0f;
                    setState(9);
                    SoundManager.getInstance().play("effect3.ogg");
                }
                // Both kinds reset the cooldown to 5 seconds and return true.
                this.rushCooldown = 5.0f;
                return true;
            } else if (this.position.dst(this.target.getPosition()) < this.attackRange) {
                if (this.target.getX() < this.position.x) {
                    if ((this.flags & 4) == 0) {
                        this.flags = (byte) ((this.flags & 3) | 4);
                    }
                } else if (this.target.getX() > this.position.x && (this.flags & 8) == 0) {
                    this.flags = (byte) ((this.flags & 3) | 8);
                }
                startAggro();
                return true;
            } else if (isBlockedAt((this.flags & 4) != 0 ? (int) (-this.velocity.x) : (int) this.velocity.x)) {
                return false;
            } else {
                // Chasing aims at the target's x and half of getBounds()[3] above its y.
                moveTo(this.target.getX(), this.target.getY() + (this.target.getBounds()[3] / 2));
                resetSubState();
                return false;
            }
        } else if (this.target != null) {
            // Without overlap, a held target is dropped once its horizontal gap exceeds the span
            // between visualBox[0] and visualBox[6]. Otherwise, when loaded is set, the enemy
            // follows the target's plain x and y unless it is blocked ahead.
            if (MathUtil.abs(this.target.getX() - this.position.x) > MathUtil.abs(this.visualBox[6] - this.visualBox[0])) {
                stop();
                this.target = null;
                if (this.loaded) {
                    this.chaseTimer = 2.0f;
                }
            } else if (this.loaded) {
                if ((this.flags & 4) != 0) {
                    offset = (int) (-this.velocity.x);
                } else {
                    offset = (int) this.velocity.x;
                }
                if (!isBlockedAt(offset)) {
                    moveTo(this.target.getX(), this.target.getY());
                }
            }
        }
        return false;
    }

    @Override
    public final void startAggro() {
        // Does nothing when the target has no hp left.
        if (!(this.target.getHp() <= 0.0f)) {
            // Out of range it only resets subState to 0. In range it enters state 2 and sets
            // subState 4 once, so repeated calls do not restart the attack.
            if (this.position.dst(this.target.getPosition()) > this.attackRange) {
                if (this.subState != 0) {
                    this.subState = 0;
                }
            } else if (this.subState != 4) {
                setState(2);
                this.subState = 4;
            }
        }
    }

    /**
     * Marks that no rush or charge is running, so state 9 then only settles the enemy.
     */
    protected final void resetPhase() {
        this.attackPhase = -1;
    }

    @Override
    public final void attack() {
        // Acts at most once per attackInterval, because attackCooldown is reset whether the call
        // attacks or chases.
        if (!(this.attackCooldown > 0.0f)) {
            this.attackCooldown = this.attackInterval;
            float random = MathUtil.random(0.0f, 1.0f);
            // Within attackRange it plays attackAnim and sets subState 4 with attack type
            // STATE_IDLE. Otherwise it moves toward the target's mid-height and resets the
            // sub-state.
            if (this.target.position.dst(this.position) < this.attackRange) {
                setAction(this.attackAnim);
                if (this.subState != 4) {
                    this.subState = 4;
                }
                this.currentAttackType = STATE_IDLE;
                return;
            }
            moveTo(this.target.getX(), this.target.getY() + (this.target.getBounds()[3] / 2));
            resetSubState();
        }
    }
}
