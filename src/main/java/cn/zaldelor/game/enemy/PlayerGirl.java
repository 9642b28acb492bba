/*
 * Player-controlled fighter that reads its stats from data nodes, keeps upgraded values in the
 * game's save data, and runs a per-frame state machine in update, keyed on stateId and subState.
 * The input methods set speeds, start attack animations, push follow-up attacks onto comboQueue
 * and record the key sequence as digits of comboIndex. When each animation finishes, update plays
 * the next queued attack, clamps the position to the camera, and tests the current hit box against
 * monsters to deal damage. setState does the entry work for each state, and takeHit and
 * takeUnguardedHit lower hp, raise energy and freeze the actor. render draws the body with
 * flashing tints and a HUD of hp, energy and experience bars.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.animation.TileMap;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.number.NumberRenderer;
import util.collection.CollectionFactory;
import util.math.MathUtil;
import java.util.Collection;

public final class PlayerGirl extends Actor {
	/**
	 * Despite their names, these bytes are animation ids passed to setAction, not state ids; for
	 * example, stateAttack and stateSkill are the ground and air animations used while stateId is
	 * 3.
	 */
	private byte stateIdle = 0;
	private byte stateIdleAlt = 1;
	private byte stateAttack = 3;
	private byte stateDefend = 4;
	private byte stateHurt = 6;
	private byte stateKnockback = 7;
	private byte stateSkill = 8;
	/**
	 * Entries 0 and 1 bound the random hurt animation when hit while standing, and entries 2 to 4
	 * bound it when airborne; entry 2 also plays when hp reaches zero in the air.
	 */
	private byte[] idleAnimIds = { 10, 11, 12, 13, 14 };
	/**
	 * Attack animation ids: comboQueue holds att2 to att5, and the state-12 chain plays att1,
	 * att7, att3 (four times), att4, att5, att6.
	 */
	private byte att1 = 16;
	private byte att2 = 17;
	private byte att3 = 18;
	private byte att4 = 19;
	private byte att5 = 20;
	private byte att6 = 21;
	private byte att7 = 22;
	/**
	 * Digit values appended to comboIndex, so pressing key 1 twice then key 3 gives 1, 11, then
	 * 113.
	 */
	private static byte comboKey1 = 1;
	private static byte comboKey3 = 3;
	/**
	 * Counts down only while subState is 0; at zero the alternate idle may play, then it restarts
	 * at 1 second, or at 5 once the alternate finishes.
	 */
	private float idleTimer = 5.0F;
	/**
	 * Set each frame in state 2 and cleared in any other state; takeHit blocks a STATE_IDLE hit
	 * only while this is true.
	 */
	private boolean guardReady;
	/**
	 * Set to 0.2 seconds on entering state 7; when it runs out, update moves to state 6.
	 */
	private float knockbackTimer;
	private float airTime;
	/**
	 * Number of dodgeBack hops since the last reset; a third call before state 2, 16 or interrupt
	 * resets it has no effect.
	 */
	private int hitCount;
	private boolean inputEnabled = true;
	/**
	 * FIFO of boxed Byte action ids; its head is read when the current attack animation finishes.
	 */
	private CollectionFactory comboQueue;
	private int comboIndex;
	/**
	 * Set to 1 second once an attack reaches its last two frames; attackOne and attackFour accept
	 * a follow-up key only while it is positive.
	 */
	private float comboWindow;
	/**
	 * When it runs out, update drops subState and comboIndex back to 0.
	 */
	private float stunTimer;
	private boolean skillFlagA;
	/**
	 * faceSprite frame shown during the skill intro: frame 0 plays once, then frame 1 loops until
	 * counterTimer runs out.
	 */
	private byte counterFrame;
	private Bullet skillEffect;
	/**
	 * True from activateSkill until att6 finishes in state 12; both hit methods and interrupt do
	 * nothing while it is set.
	 */
	private boolean invincible;
	/**
	 * Set through setGuarding; while true, queued att3 keeps repeating past the normal chain limit
	 * in states 2 and 4.
	 */
	private boolean guarding;
	private boolean counterReady;
	/**
	 * Positive while the skill intro plays and fades faceSprite; -1 marks that the state-12 attack
	 * chain has started.
	 */
	private float counterTimer;
	/**
	 * Reset and cleared when state 2 leaves subState 3 or state 4 leaves subState 4; while held,
	 * its flags follow the player's facing each frame.
	 */
	private Bullet attackSprite;
	/**
	 * Counts att3 replays in the skill chain; after three replays it switches to att4 and returns
	 * to 0.
	 */
	private byte counterHits;
	/**
	 * Starts at 1 second after a blocked hit; while positive the state-2 idle logic pauses, and on
	 * expiry the idle animation returns.
	 */
	private float defenseTimer;
	/**
	 * Configured vx and vy. velocity starts as a copy of it, and dodgeBack's ground hops read this
	 * field directly.
	 */
	private com.badlogic.gdx.math.Vector2 velocity2;
	private byte deathAnim = 31;
	private byte reviveAnim = 24;
	/**
	 * Afterimage positions drawn in state 3, with z holding the facing flag; an x of 0 means none
	 * is drawn, and entering state 4, 8 or 10 zeroes them.
	 */
	private com.badlogic.gdx.math.Vector3 leftFx;
	private com.badlogic.gdx.math.Vector3 rightFx;
	private int hitTaken;
	private com.badlogic.gdx.math.Vector2 lastPosition;
	/**
	 * Horizontal distance moved during the last update, measured against lastPosition at the end
	 * of the frame.
	 */
	private float deltaX;
	/**
	 * Passed to Monster.takeDamage: STATE_IDLE for the attackOne chain, STATE_WALK for attackFour
	 * and the skill chain.
	 */
	private byte attackType;
	/**
	 * Number of extra att3 replays taken from the queue; reset whenever the att3 entry is removed
	 * or state 8 begins.
	 */
	private int chainCount;
	private Bullet effectSprite;
	private byte deathAnimAlt = 15;
	private boolean skillActive;
	/**
	 * continueCombo raises comboCount while comboTimer is positive and otherwise restarts it at 1;
	 * update decays comboTimer toward 0.
	 */
	private int comboCount = 1;
	private float comboTimer;
	/**
	 * Opened for 1 second when a queued att3 starts; canCounter requires it, and setGuarding(true)
	 * closes it.
	 */
	private float chainWindow;
	private float maxHp;
	private float hp;
	private float maxEnergy;
	private float energy;
	/**
	 * The experience needed for the next level is levelValue * 30.
	 */
	private int experience;
	private int levelValue;
	/**
	 * These counters feed getExpRatio and are cleared by resetStats.
	 */
	private int killCount;
	private int lastComboHits;
	private int level = 1;
	/**
	 * Grows by the frame delta on each airborne frame and is subtracted from speedY, so the fall
	 * accelerates; speedY is capped at -15.
	 */
	private float fallSpeed;
	private Monster target;
	/**
	 * Set when a payment starts after death on the "CM" channel; read and cleared through
	 * isRewardPending and clearReward.
	 */
	private boolean rewardPending;
	/**
	 * While hurtFlash is set, render tints the body blue; hurtTimer counts down and clears the
	 * flag.
	 */
	private boolean hurtFlash;
	private float hurtTimer;
	/**
	 * damage starts equal to baseDamage and is multiplied by 1 + damageGrowth on each level
	 * gained.
	 */
	private float baseDamage;
	private float damage;
	private float damageGrowth;
	private float halfHeight = 0.5F;
	private float zeroF = 0.0F;
	/**
	 * A hit is critical when a random float in [0, 1] is at or below this value; the constructor
	 * sets 0.1.
	 */
	private float critChance;
	private Object lockedTarget = null;

	/**
	 * flashToggle flips on every render so tints show on alternate frames; glowFlags bits 1 and 2
	 * record which colours have been shown, so combined effects cycle.
	 */
	private boolean flashToggle;
	private byte glowFlags = 0;
	private Animation faceSprite;

	/**
	 * For hp, critical energy, experience, level and damage, the value is read from stats and then
	 * checked against the save: zero in the save means unset, so the stats value is written and
	 * saved to file; otherwise the saved value wins. For example, if the save's scale is 0 and
	 * stats give hp 120, 120 is saved and used by later runs even if stats change.
	 */
	public PlayerGirl(DataNode stats, DataNode spawn) {
		this.type = 0;
		this.lastPosition = new com.badlogic.gdx.math.Vector2();
		this.targetPosition = new com.badlogic.gdx.math.Vector2();
		this.position = new com.badlogic.gdx.math.Vector2();
		this.leftFx = new com.badlogic.gdx.math.Vector3();
		this.rightFx = new com.badlogic.gdx.math.Vector3();
		this.velocity2 = new com.badlogic.gdx.math.Vector2();
		this.gravityEnabled = true;
		this.noFall = false;
		// hp is taken from element 1 of the "hp" list, not from a single number.
		this.hp = this.maxHp = DataUtil.toNumber(((DataNode) stats.get("hp"))
				.get(1)).intValue();
		ProgressData pd = BarbarianGirlGame.getInstance().getSaveData();
		// The save's scale field holds max hp; below, speed holds max energy, slot holds
		// experience, level holds the level, and time holds damage.
		if (pd.getScale() == 0.0F) {
			pd.setScale(this.maxHp);
			BarbarianGirlGame.getInstance().saveToFile();
		} else {
			this.hp = this.maxHp = pd.getScale();
		}
		this.velocity2.x = DataUtil.toNumber(stats.get("vx")).floatValue();
		this.velocity2.y = DataUtil.toNumber(stats.get("vy")).floatValue();
		this.velocity = this.velocity2.cpy();
		this.maxEnergy = DataUtil.toNumber(
				stats.get("criticalEnergyBase")).floatValue();
		if (pd.getSpeed() == 0.0F) {
			pd.setSpeed(this.maxEnergy);
			BarbarianGirlGame.getInstance().saveToFile();
		} else {
			this.maxEnergy = pd.getSpeed();
		}
		this.experience = DataUtil.toNumber(stats.get("experience")).intValue();
		if (pd.getSlot() == 0) {
			pd.setSlot(this.experience);
			BarbarianGirlGame.getInstance().saveToFile();
		} else {
			this.experience = pd.getSlot();
		}
		this.levelValue = DataUtil.toNumber(stats.get("level")).intValue();
		if (pd.getLevel() == 0) {
			pd.setLevel(this.levelValue);
			BarbarianGirlGame.getInstance().saveToFile();
		} else {
			this.levelValue = pd.getLevel();
		}
		DataNode damage = (DataNode) stats.get("Damage");
		this.damage = this.baseDamage = DataUtil.toNumber(damage.get("damage"))
				.intValue();
		this.damageGrowth = DataUtil.toNumber(damage.get("damageGrowth")).floatValue();
		if (pd.getTime() == 0.0F) {
			pd.setTime(this.damage);
			BarbarianGirlGame.getInstance().saveToFile();
		} else {
			this.damage = this.baseDamage = pd.getTime();
		}
		this.position.x = DataUtil.toNumber(spawn.get("x")).floatValue();
		this.position.y = DataUtil.toNumber(spawn.get("y")).floatValue();
		this.lastPosition = this.position.cpy();
		// The direction value becomes flags, where bit 4 faces left and bit 8 faces right.
		this.flags = DataUtil.toNumber(spawn.get("direction")).byteValue();

		// Assigned directly instead of through setState, so no entry work runs; actionId 0 equals
		// stateIdle, so the idle animation plays anyway.
		this.stateId = 2;
		this.subState = 0;
		this.hitCount = 0;
		this.animation = Animation.load("A_Girl.xani");
		this.animation.reset();
		this.hudSprite = Animation.load("I_Information.xani");
		this.hudSprite.reset();
		this.faceSprite = Animation.load("I_Head.xani");
		this.faceSprite.reset();

		this.actionId = 0;
		this.hitTaken = 0;
		this.comboQueue = new CollectionFactory();
		this.critChance = 0.1F;
	}

	/**
	 * Sets horizontal speed from the facing bit (4 = left, 8 = right) and applies it. In the skill
	 * state the speed is fixed at 1.5 instead of velocity.x. With neither bit set, speedX keeps
	 * its old value.
	 */
	private void applyFacingSpeed() {
		if ((this.flags & 4) != 0) {
			if (this.stateId == 12)
				this.speedX = -1.5F;
			else
				this.speedX = -this.velocity.x;
		} else if ((this.flags & 8) != 0) {
			if (this.stateId == 12)
				this.speedX = 1.5F;
			else
				this.speedX = this.velocity.x;
		}
		updatePhysics();
	}

	/**
	 * Marks subState 4 (attacking); the walking state 3 is turned back into 2 so update's case 2
	 * runs the attack and queue logic.
	 */
	private void startAction(byte action) {
		setAction(action);
		if (this.stateId == 3) {
			this.stateId = 2;
		}
		this.subState = 4;
	}

	/**
	 * Energy grows in proportion to damage taken relative to maxHp, then is capped: 30 damage with
	 * maxHp 120 and maxEnergy 100 adds 25.
	 */
	private void gainEnergy(int amount) {
		float maxHP = this.maxHp;
		float damageRatio = amount / maxHP;
		float energyPercent = damageRatio;
		float currentEnergy = this.energy;
		this.energy = (currentEnergy + this.maxEnergy * energyPercent);

		if (this.energy > this.maxEnergy) {
			this.energy = this.maxEnergy;
		}
	}

	// The combo sequence is kept as decimal digits of comboIndex, one key per digit.
	private void setCombo(int combo) {
		this.comboIndex = combo;
		if (this.stateId == 3) {
			this.stateId = 2;
		}
		this.subState = 4;
	}

	/**
	 * The box is projected dx ahead; its leading edge is bounds[0] + bounds[2] when moving right
	 * and bounds[0] when moving left. Tiles in that column are tested over the rows from
	 * getRow(bounds[1] + bounds[3] + speedY) to one below getRow(bounds[1] + speedY); an empty
	 * range returns false.
	 */
	private boolean isBlockedAhead(float dx) {
		int[] bounds = getBounds();
		TileMap tileMap = BarbarianGirlGame.getInstance().getScene().getTileMap();
		int endTileRow = tileMap.getColumn(bounds[0] + bounds[2] + dx);
		int startTileCol = tileMap.getRow(bounds[1] + bounds[3] + this.speedY);
		int endTileCol = tileMap.getRow(bounds[1] + this.speedY) - 1;
		if (dx < 0.0F) {
			endTileRow = tileMap.getColumn(bounds[0] + dx);
		}
		int row = startTileCol;
		if (row <= endTileCol) {
			TileMap tileMap2 = tileMap;
			int tileRow = tileMap2.getTile(row, endTileRow);

			// The low six bits of a tile give its type, and types 5 and 1 block movement.
			for (int tileType = tileRow & 63; true; tileType = tileRow & 63) {
				if ((tileType == 5) || (tileType == 1)) {
					return true;
				}

				row++;
				if (row > endTileCol) {
					break;
				}
				tileRow = tileMap2.getTile(row, endTileRow);
			}
		}

		return false;
	}

	/**
	 * Calls less than 1 second apart extend the count: calls at t = 0, 0.5 and 2.0 give 1, then 2,
	 * then a restart at 1 with false.
	 */
	public final boolean continueCombo() {
		if (this.comboTimer > 0.0F) {
			this.comboCount += 1;
			this.comboTimer = 1.0F;
			return true;
		} else {
			this.comboCount = 1;
			this.comboTimer = 1.0F;
			return false;
		}
	}

	/**
	 * Ignored in states 16 and 12. With an empty queue and no open window it starts att1 and sets
	 * comboIndex to 1. Inside the window, index 1 becomes 11 and queues att2, and 11 becomes 111
	 * and queues att3. A press while the queue is non-empty but the window is closed is dropped.
	 */
	public final void attackOne() {
		if ((this.stateId != 16) && (this.stateId != 12)) {
			if ((this.comboWindow > 0.0F) || (!this.comboQueue.isEmpty())) {
				if (this.comboWindow > 0.0F) {
					if (this.comboIndex / 10 > 0) {
						if ((this.comboIndex / 100 <= 0)
								&& (this.comboIndex == comboKey1 * 10 + comboKey1)) {
							this.comboWindow = 0.0F;
							setCombo(this.comboIndex * 10 + comboKey1);
							this.comboQueue.add(att3);
							this.attackType = STATE_IDLE;
						}
					} else if (this.comboIndex == comboKey1) {
						this.comboWindow = 0.0F;

						setCombo(this.comboIndex * 10 + comboKey1);
						this.comboQueue.add(att2);

						this.attackType = STATE_IDLE;
					}
				}
			} else {
				if (this.actionId != att1) {
					startAction(att1);
					this.comboIndex = comboKey1;
					this.attackType = STATE_IDLE;

					SoundManager.getInstance().play("Attack1.ogg");
				}
			}
		}
	}

	/**
	 * Inside the window, index 11 becomes 113 and queues att4, and 113 becomes 1133 and queues
	 * att5. Started fresh, it costs 10 energy and plays att6 alone with index 3; with less than 10
	 * energy nothing happens.
	 */
	public final void attackFour() {
		if ((this.stateId != 16) && (this.stateId != 12)) {
			if ((this.comboWindow > 0.0F) || (!this.comboQueue.isEmpty())) {
				if ((this.comboWindow > 0.0F) && (this.comboIndex / 10 > 0)) {
					if (this.comboIndex / 100 <= 0) {
						if (this.comboIndex == comboKey1 * 10 + comboKey1) {
							this.comboWindow = 0.0F;
							setCombo(this.comboIndex * 10 + comboKey3);
							this.comboQueue.add(att4);
							this.attackType = STATE_WALK;
						}
					} else if ((this.comboIndex / 1000 <= 0)
							&& (this.comboIndex == comboKey1 * 100 + comboKey1 * 10 + comboKey3)) {
						this.comboWindow = 0.0F;
						setCombo(this.comboIndex * 10 + comboKey3);
						this.comboQueue.add(att5);
						this.attackType = STATE_WALK;
					}
				}
			} else {
				if ((this.actionId != att6) && (this.energy >= 10.0F)) {
					this.energy -= 10.0F;
					startAction(att6);
					this.comboIndex = comboKey3;
					this.attackType = STATE_WALK;

					SoundManager.getInstance().play("Attack4.ogg");
				}
			}
		}
	}

	/**
	 * Needs 100 energy and not already being in state 12. It spends the energy, sets invincible
	 * and skillActive, spawns an effect if Bullet.claimIdle returns one, and enters state 12,
	 * whose entry clears the combo and starts the face intro.
	 */
	public final void activateSkill() {
		if ((this.energy >= 100.0F) && (this.stateId != 12)) {
			this.energy -= 100.0F;
			if (this.energy < 0.0F) {
				this.energy = 0.0F;
			}

			if (!this.skillActive) {
				this.skillActive = true;
			}

			if (!this.invincible) {
				this.invincible = true;
			}

			this.skillEffect = Bullet.claimIdle(1);
			if (this.skillEffect != null) {
				this.skillEffect.onEffect(0, this.position.cpy(), 0.0F);
			}

			this.skillFlagA = true;

			SoundManager.getInstance().play("effect1.ogg");

			setState(12);
		}
	}

	/**
	 * Ignored while the skill is active. In state 16 it launches at 45 degrees for a left-facing
	 * player or 135 for a right-facing one, with the magnitude of velocity, and flips the facing:
	 * velocity (3, 4) gives speed 5 and about (3.54, 3.54) while turning to face right.
	 */
	public final void dodgeBack() {
		if (!this.skillActive) {
			if (this.stateId == 16) {
				double speed = Math.sqrt(this.velocity.x * this.velocity.x
						+ this.velocity.y * this.velocity.y);
				if ((this.flags & 4) != 0) {
					this.speedX = (float) (Math.cos(Math.toRadians(45.0D)) * speed);
					this.speedY = (float) (speed * Math
							.sin(Math.toRadians(45.0D)));
					// Masking with 0x3 keeps the two low bits and replaces the facing bit.
					this.flags = (byte) ((this.flags & 0x3) | 8);
				} else if ((this.flags & 8) != 0) {
					this.speedX = (float) (Math.cos(Math.toRadians(135.0D)) * speed);
					this.speedY = (float) (speed * Math
							.sin(Math.toRadians(135.0D)));
					this.flags = (byte) ((this.flags & 0x3) | 4);
				}

				setState(6);
			} else {
				// Outside state 16 it allows up to two hops using velocity2 in the facing
				// direction; the first enters state 6 (rising), and the second enters state 7,
				// which holds for 0.2 seconds before rising.
				this.hitCount += 1;
				if (this.hitCount <= 2) {
					if ((this.flags & 4) != 0) {
						this.speedX = (-this.velocity2.x);
						this.speedY = this.velocity2.y;
					} else if ((this.flags & 8) != 0) {
						this.speedX = this.velocity2.x;
						this.speedY = this.velocity2.y;
					}

					if (this.hitCount == 2)
						setState(7);
					else
						setState(6);
				}
			}
		}
	}

	/**
	 * True only while a queued att3 plays within chainWindow, without guarding, and with subState
	 * 4 in state 2.
	 */
	public final boolean canCounter() {
		return (this.stateId == 2) && (this.subState == 4) && (!this.guarding)
				&& (this.chainWindow > 0.0F) && (this.actionId == this.att3);
	}

	public final boolean isGuarding() {
		return this.guarding;
	}

	/**
	 * Each call adds 10 experience; while the total reaches levelValue * 30, it subtracts that
	 * threshold and gains a level. For example, at level 2 with 55 experience: 65 >= 60, so the
	 * player reaches level 3 with 5 left. At level 99 with the threshold reached, nothing changes.
	 * Every call saves to file.
	 */
	public final void levelUp() {
		if (this.experience + 10 >= this.levelValue * 30) {
			if (this.levelValue < 99) {
				// The loop's update step writes the remainder back to experience after each level
				// gained.
				for (int level = this.experience + 10; level >= this.levelValue * 30; this.experience = level) {
					level -= this.levelValue * 30;
					this.levelValue += 1;
					this.damage *= (1.0F + this.damageGrowth);

					BarbarianGirlGame.getInstance().getSaveData().setTime(this.damage);
					BarbarianGirlGame.getInstance().getSaveData().setLevel(this.levelValue);

					SoundManager.getInstance().play("effect5.ogg");
				}
			}
		} else {
			this.experience += 10;
		}

		BarbarianGirlGame.getInstance().getSaveData().setSlot(this.experience);
		BarbarianGirlGame.getInstance().saveToFile();
	}

	public final void disableInput() {
		this.inputEnabled = false;
	}

	/**
	 * setState ignores calls while stateId is 0, so this only returns to state 2 from other
	 * states; the purchasing flag is cleared in any case.
	 */
	public final void respawn() {
		setHp(this.maxHp);

		this.hitTaken = 0;

		setState(2);

		ChannelManager.getInstance().setPurchasing(false);
	}

	@Override
	public final void update(float dt) {
		// Frame order matters: timers and animations first, then camera clamps, the state switch,
		// hit detection and body contact, and deltaX last.
		if (this.stunTimer > 0.0F) {
			this.stunTimer -= dt;
			if (this.stunTimer <= 0.0F) {
				this.subState = 0;
				this.comboIndex = 0;
			}
		}

		if (this.comboWindow > 0.0F) {
			this.comboWindow -= dt;
		}
		if (this.comboTimer > 0.0F) {
			this.comboTimer -= dt;
			if (this.comboTimer < 0.0F) {
				this.comboTimer = 0.0F;
			}
		}

		if (this.hurtFlash) {
			this.hurtTimer -= dt;
			if (this.hurtTimer <= 0.0F) {
				this.hurtFlash = false;
			}
		}

		if (this.animation != null) {
			this.animation.advance(dt);
		}
		// faceSprite advances only while counterTimer is positive; the same countdown drives the
		// state-12 intro.
		if ((this.faceSprite != null) && (this.counterTimer > 0.0F)) {
			this.faceSprite.advance(dt);
			this.counterTimer -= dt;
		}
		if (this.hudSprite != null) {
			this.hudSprite.advance(dt);
		}

		if (this.subState == 0) {
			this.idleTimer -= dt;
		}

		// Idle returns only once the timer drops below zero, not when it lands exactly on 0.
		if (this.defenseTimer > 0.0F) {
			this.defenseTimer -= dt;
			if (this.defenseTimer < 0.0F) {
				setAction(this.stateIdle);
			}

		}

		if (this.chainWindow > 0.0F) {
			this.chainWindow -= dt;
		}

		com.badlogic.gdx.graphics.OrthographicCamera camera = BarbarianGirlGame.getInstance()
				.getScene().getCamera();

		// Inside a zone, if the next step would push the half-width box past either screen edge
		// around the camera, horizontal speed stops and the body is placed just inside.
		if (BarbarianGirlGame.getInstance().getScene().isInZone()) {
			if (this.position.x - getBounds()[2] / 2 + this.speedX < camera.position.x
					- GameBase.screenWidth / 2 * GameBase.scaleX) {
				this.speedX = 0.0F;
				this.position.x = (camera.position.x - GameBase.screenWidth / 2
						* GameBase.scaleX + getBounds()[2] / 2);
			} else if (this.position.x + getBounds()[2] / 2 + this.speedX > camera.position.x
					+ GameBase.screenWidth / 2 * GameBase.scaleX) {
				this.speedX = 0.0F;
				this.position.x = (camera.position.x + GameBase.screenWidth / 2
						* GameBase.scaleX - getBounds()[2] / 2);
			}
		}

		// The same left clamp applies outside zones when the camera's left edge sits at world x 0,
		// and the right clamp below applies when its right edge reaches the tile map width.
		if ((camera.position.x - camera.viewportWidth * camera.zoom / 2.0F == 0.0F)
				&& (this.position.x - getBounds()[2] / 2 + this.speedX < camera.position.x
						- GameBase.screenWidth / 2 * GameBase.scaleX)) {
			this.speedX = 0.0F;
			this.position.x = (camera.position.x - GameBase.screenWidth / 2
					* GameBase.scaleX + getBounds()[2] / 2);
		}

		if (camera.position.x + camera.viewportWidth * camera.zoom / 2.0F == BarbarianGirlGame
				.getInstance().getScene().getTileMap().getWidth())
			if (this.position.x + getBounds()[2] / 2 + this.speedX > camera.position.x
					+ GameBase.screenWidth / 2 * GameBase.scaleX) {
				this.speedX = 0.0F;
				this.position.x = (camera.position.x + GameBase.screenWidth / 2
						* GameBase.scaleX - getBounds()[2] / 2);
			}

		// Dying on the ground skips the rest of the state handling for this frame.
		stateUpdate: {
			if ((this.hp <= 0.0F) && (this.stateId != 11)
					&& (this.stateId != 0)) {
				unfreeze();
				if (isStanding()) {
					setState(11);
					break stateUpdate;
				}
				// An airborne death sets stateId 4 directly, skipping setState's entry work, and
				// plays idleAnimIds[2].
				setAction(this.idleAnimIds[2]);
				this.stateId = 4;
			}

			if ((this.subState != 3) && (this.effectSprite != null)) {
				this.effectSprite.reset();
				this.effectSprite = null;
			}

			if ((((this.stateId == 2) && (this.subState != 3))
					|| ((this.stateId == 4) && (this.subState != 4)))
					&& (this.attackSprite != null)) {
				this.attackSprite.reset();
				this.attackSprite = null;
			}

			if ((this.stateId != 2) && (this.guardReady)) {
				this.guardReady = false;
			}

			// Each case runs once per frame for the current stateId; entry work for a state lives
			// in setState.
			switch (this.stateId) {
			case 2:
				this.inputEnabled = true;
				int i;
				if (this.subState == 4) {
					i = this.animation.getPlayState(this.actionId);
					// The follow-up window opens two frames before the end: an animation of 8
					// frames opens it at frame 6.
					if (Animation.extractFrameIndex((short) i) >= this.animation
							.getFrameTotal(this.actionId) - 2) {
						this.comboWindow = 1.0F;
					}
					if (this.actionId == this.att3) {
						updatePhysics();
					}
					if (this.animation.isFinished(this.actionId)) {
						// On finish, speed is taken from the facing, then the head of the queue
						// picks the next attack; an empty queue returns to idle.
						applyFacingSpeed();
						if (this.comboQueue.isEmpty()) {
							this.comboIndex = 0;
							this.subState = 0;
							this.comboWindow = 0.0F;
						} else if (((Byte) this.comboQueue.peekHead()).byteValue() == this.att2) {
							this.animation.setFrame(this.att2, 0);
							setAction(this.att2);
							this.comboQueue.removeHead();

							SoundManager.getInstance().play("Attack3.ogg");
						} else if (((Byte) this.comboQueue.peekHead()).byteValue() == this.att3) {
							if ((!this.guarding) && (this.chainCount == 0)) {
								this.animation.setFrame(this.att3, 0);
								setAction(this.att3);
								this.chainWindow = 1.0F;

								SoundManager.getInstance().play("Attack2.ogg");
							}

							if (this.chainCount <= 4) {
								if (this.chainCount < 2) {
									this.chainCount += 1;
									this.animation.setFrame(this.att3, 0);
									setAction(this.att3);

									SoundManager.getInstance().play("Attack2.ogg");
								} else if (this.guarding) {
									this.chainCount += 1;
									this.animation.setFrame(this.att3, 0);
									setAction(this.att3);

									SoundManager.getInstance().play("Attack2.ogg");
								} else {
									this.guarding = false;
									this.chainCount = 0;
									this.comboQueue.removeHead();
								}
							} else {
								this.guarding = false;
								this.chainCount = 0;
								this.comboQueue.removeHead();
							}
						} else if (((Byte) this.comboQueue.peekHead()).byteValue() == this.att4) {
							this.animation.setFrame(this.att4, 0);
							setAction(this.att4);
							this.comboQueue.removeHead();

							SoundManager.getInstance().play("Attack2.ogg");
						} else if (((Byte) this.comboQueue.peekHead()).byteValue() == this.att5) {
							this.animation.setFrame(this.att5, 0);
							setAction(this.att5);
							this.comboQueue.removeHead();

							SoundManager.getInstance().play("Attack4.ogg");
						}
					}
					if (this.guardReady)
						this.guardReady = false;
				} else if (this.subState == 0) {
					if (this.defenseTimer <= 0.0F) {
						if (this.actionId == this.stateIdleAlt) {
							if (this.animation.isFinished(this.actionId)) {
								setAction(this.stateIdle);
								this.idleTimer = 5.0F;
							}
						} else {
							if (this.actionId != this.stateIdle) {
								setAction(this.stateIdle);
							}
							if (this.idleTimer <= 0.0F) {
								if (MathUtil.randomInt(0, 100) > 70) {
									setAction(this.stateIdleAlt);
								}
								this.idleTimer = 1.0F;
							}
						}
					}

					if (!this.guardReady)
						this.guardReady = true;
				} else if (!this.guardReady) {
					this.guardReady = true;
				}
				// Gravity applies unless the body touches tile types 1 or 5.
				if ((!isTouching(1)) && (!isTouching(5))) {
					applyGravity();
				}
				break;
			// Walking: airborne frames accelerate the fall. An attack started while walking plays
			// to its end, clamped at the last frame, and returns subState to 0; otherwise the
			// ground or air walk animation is chosen by isStanding.
			case 3:
				if (!isStanding()) {
					this.fallSpeed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
					this.speedY -= this.fallSpeed * 1.0F;
					this.speedY = (this.speedY < -15.0F ? -15.0F
							: this.speedY);
				} else if (this.fallSpeed != 0.0F) {
					this.fallSpeed = 0.0F;
				}
				if (this.subState == 4) {
					i = this.animation.getPlayState(this.actionId);
					if (Animation.extractFrameIndex((short) i) >= this.animation
							.getFrameTotal(this.actionId)) {
						this.animation.setFrame(this.actionId,
								this.animation.getFrameTotal(this.actionId));
					}
					if (this.animation.isFinished(this.actionId)) {
						this.subState = 0;
					}

					if (!isStanding()) {
						updatePhysics();
					}
				} else {
					if (isStanding())
						this.actionId = this.stateAttack;
					else {
						this.actionId = this.stateSkill;
					}
					updatePhysics();
				}

				break;
			// Rising after a hop; once speedY turns negative it switches to falling state 4 and
			// clears the afterimages.
			case 6:
				this.airTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
				this.fallSpeed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
				this.speedY -= this.fallSpeed * 1.0F;
				this.speedY = (this.speedY < -15.0F ? -15.0F
						: this.speedY);
				updatePhysics();
				if (this.speedY < 0.0F) {
					setState(4);
					this.airTime = 0.0F;
					this.leftFx.set(0.0F, 0.0F, 0.0F);
					this.rightFx.set(0.0F, 0.0F, 0.0F);
				}
				break;
			case 7:
				this.knockbackTimer -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
				if (this.knockbackTimer <= 0.0F) {
					setState(6);
				}
				updatePhysics();
				break;
			// Falling: a queued att3 keeps replaying while guarding, up to chainCount 4, before
			// the entry is dropped. Any exception from reading or casting the head clears the
			// queue and chain state instead of propagating.
			case 4:
				if ((this.subState == 4) && (!this.comboQueue.isEmpty())
						&& (this.animation.isFinished(this.actionId))) {
					try {
						applyFacingSpeed();
						if (((Byte) this.comboQueue.peekHead()).byteValue() == this.att3)
							if ((this.guarding) && (this.chainCount <= 3)) {
								this.animation.setFrame(this.att3, 0);
								setAction(this.att3);
								this.chainCount += 1;
								SoundManager.getInstance().play("Attack2.ogg");
							} else {
								this.guarding = false;
								this.chainCount = 0;
								this.comboQueue.removeHead();
							}
					} catch (Exception e) {
						this.comboQueue.clear();
						this.guarding = false;
						this.chainCount = 0;
					}
				}
				this.fallSpeed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
				this.speedY -= this.fallSpeed * 1.0F;
				this.speedY = (this.speedY < -15.0F ? -15.0F
						: this.speedY);
				updatePhysics();
				break;
			// Hurt state: invincibility redirects to the skill state. When the hurt animation
			// ends, the actor is unfrozen; dead and standing goes to state 11, airborne gets
			// gravity, and otherwise it stops and the target is cleared.
			case 8:
				updatePhysics();
				if (this.invincible) {
					setState(12);
					break;
				}
				if (this.animation.isFinished(this.actionId)) {
					unfreeze();
					if (this.hp <= 0.0F) {
						if (isStanding())
							setState(11);
						else
							applyGravity();
					} else {
						if (isStanding())
							stop();
						else {
							applyGravity();
						}
						this.target = null;
					}
				}
				break;
			// Dead: on the "CM" channel, one payment is requested while input is enabled, and the
			// scene stops once input is disabled and the death animation ends. Other channels stop
			// when the animation ends.
			case 11:
				if (ChannelManager.getInstance().getChannelName().equals("CM")) {
					if ((!ChannelManager.getInstance().isPurchasing())
							&& (this.inputEnabled)) {
						this.rewardPending = true;
						ChannelManager.getInstance().setPurchasing(true);
						ChannelManager.getInstance().pay(1);
					}

					if ((!this.inputEnabled) && (this.animation.isFinished(this.actionId)))
						BarbarianGirlGame.getInstance().getScene().setRunning(false);
				} else if (this.animation.isFinished(this.actionId))
					BarbarianGirlGame.getInstance().getScene().setRunning(false);
				break;
			// Skill: while counterTimer is positive only the face intro runs, with frame 0
			// followed by a 2-second frame 1. Then the attack chain begins.
			case 12:
				if (this.counterTimer > 0.0F) {
					if (this.faceSprite.isFinished(this.counterFrame)) {
						if (this.counterFrame == 1) {
							this.faceSprite.setFrame(this.counterFrame, 0);
						} else {
							this.counterTimer = 2.0F;
							this.counterFrame = ((byte) (this.counterFrame + 1));
						}

					}
					break;
				}

				if (!isStanding()) {
					this.fallSpeed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
					this.speedY -= this.fallSpeed * 1.0F;
					this.speedY = (this.speedY < -15.0F ? -15.0F
							: this.speedY);
				}

				// Setting counterTimer to -1 keeps this start block from running again, so the
				// chain proceeds by which animation just finished.
				if (this.counterTimer != -1.0F) {
					this.counterTimer = -1.0F;
					this.skillFlagA = false;
					this.counterReady = true;
					this.attackType = STATE_WALK;
					startAction(this.att1);

					SoundManager.getInstance().play("Attack1.ogg");

					if (this.skillEffect != null) {
						this.skillEffect.reset();
						this.skillEffect = null;
					}
				} else if (this.actionId == this.att1) {
					if (this.animation.isFinished(this.actionId)) {
						startAction(this.att7);

						SoundManager.getInstance().play("Attack3.ogg");
					}
				} else if (this.actionId == this.att7) {
					if (this.animation.isFinished(this.actionId)) {
						startAction(this.att3);

						SoundManager.getInstance().play("Attack2.ogg");
					}
				} else if (this.actionId == this.att3) {
					applyFacingSpeed();
					if (this.animation.isFinished(this.actionId))
						if (this.counterHits <= 2) {
							this.counterHits = ((byte) (this.counterHits + 1));
							startAction(this.att3);

							SoundManager.getInstance().play("Attack2.ogg");
						} else {
							startAction(this.att4);

							SoundManager.getInstance().play("Attack2.ogg");

							this.counterHits = 0;
							this.speedX = 0.0F;
						}
				} else if (this.actionId == this.att4) {
					if (this.animation.isFinished(this.actionId)) {
						startAction(this.att5);

						SoundManager.getInstance().play("Attack4.ogg");
					}
				} else if (this.actionId == this.att5) {
					if (this.animation.isFinished(this.actionId)) {
						startAction(this.att6);

						SoundManager.getInstance().play("Attack4.ogg");
					}
				} else if ((this.actionId == this.att6)
						&& (this.animation.isFinished(this.actionId))) {
					this.counterReady = false;

					this.invincible = false;

					this.skillActive = false;
					if (isStanding())
						stop();
					else {
						applyGravity();
					}
				}

				updatePhysics();
				break;
			// Holds speedY at -1 and applies gravity unless at an edge; hitCount is cleared so
			// dodgeBack can hop again.
			case 16:
				this.hitCount = 0;
				this.speedY = -1.0F;
				if (!isAtEdge()) {
					applyGravity();
				}
				updatePhysics();
				break;
			default:
				break;
			}
		}

		if (this.attackSprite != null) {
			this.attackSprite.setFlags(this.flags);
		}

		// While attacking, the polygon of the current animation frame is tested against each live
		// monster.
		if (this.subState == 4) {
			com.badlogic.gdx.math.Polygon attackBox = getHitBox();
			if (attackBox != null) {
				for (Actor otherActor : (Collection<Actor>) BarbarianGirlGame
						.getInstance().getScene().getEntities()) {
					if (!(otherActor instanceof Monster))
						continue;
					Monster monster = (Monster) otherActor;
					// Dead, removed, type 9, stunned monsters, or shielded monsters (a charge
					// or a summon under way) are skipped.
					if ((monster.getHp() <= 0.0F)
							|| (otherActor.getStateId() == 0)
							|| (otherActor.getType() == 9)
							|| (monster.isShielded())
							|| (monster.getStunTimer() > 0.0F)) {
						continue;
					}

					if (!com.badlogic.gdx.math.Intersector
							.overlapConvexPolygons(attackBox, otherActor.getBoundingBox()))
						continue;
					// A positive gravityScale marks a monster already hit; setting 0.2 means each
					// monster takes damage once until its gravityScale drops back to 0 or below.
					if (otherActor.gravityScale > 0.0F) {
						continue;
					}

					otherActor.gravityScale = 0.2F;

					boolean isCriticalHit = MathUtil.randomFloat(0.0F, 1.0F) <= this.critChance;

					boolean hasDoneDamageToEnemy = monster.takeDamage(this.attackType,
							this.damage, isCriticalHit, this);

					// Each damaging hit outside the skill state adds 1 energy, capped at
					// maxEnergy.
					if ((hasDoneDamageToEnemy) && (this.stateId != 12)) {
						this.energy += 1.0F;
						if (this.energy > this.maxEnergy) {
							this.energy = this.maxEnergy;
						}
					}

					if ((this.actionId == this.att3)
							&& (monster.getHitStunTimer() <= 4.0F)
							&& (hasDoneDamageToEnemy)) {
						monster.knockback(this.position.cpy());
					}

					// On att4 frames 0 or 1, a damaging hit launches the player at 118 degrees
					// when facing left or 61.8 degrees when facing right, and the monster at 80%
					// of that: speed 5 facing right gives about (2.36, 4.41), and the monster gets
					// (1.89, 3.53).
					if (this.actionId == this.att4) {
						if (hasDoneDamageToEnemy) {
							int hitFrame = this.animation
									.getPlayState(this.actionId);
							if ((Animation.extractFrameIndex((short) hitFrame) == 0)
									|| (Animation.extractFrameIndex((short) hitFrame) == 1)) {
								double speed = Math
										.sqrt(this.velocity.x
												* this.velocity.x
												+ this.velocity.y
												* this.velocity.y);
								if ((this.flags & 4) != 0) {
									this.speedX = (float) (Math
											.cos(Math.toRadians(118.0D)) * speed);
									this.speedY = (float) (speed * Math
											.sin(Math.toRadians(118.0D)));
								} else if ((this.flags & 8) != 0) {
									this.speedX = (float) (Math
											.cos(Math.toRadians(61.8D)) * speed);
									this.speedY = (float) (speed * Math
											.sin(Math.toRadians(61.8D)));
								}
								otherActor.speedX = (this.speedX * 0.8F);
								otherActor.speedY = (this.speedY * 0.8F);
							}
						}
					}

					if (this.actionId == this.att5) {
						if (hasDoneDamageToEnemy) {
							if (this.speedX != 0.0F)
								this.speedX = 0.0F;
							if (otherActor.speedX != 0.0F) {
								otherActor.speedX = 0.0F;
							}
							// att5 stops horizontal motion and pulls both down at velocity.y.
							otherActor.speedY = (this.speedY = -this.velocity.y);
						}
					}
				}
			}

			// att5 stays in place even when nothing was hit.
			if ((this.actionId == this.att5) && (this.speedX != 0.0F)) {
				this.speedX = 0.0F;
			}
			// On att6 frame 0 in the skill state, with horizontal speed at 0, the player leaps
			// away from the facing direction at 80% of the velocity magnitude: magnitude 5 gives
			// 4, or about 2.83 on each axis. The speedX check stops the launch from repeating on
			// later frames.
			if (this.actionId == this.att6) {
				int hitFrame2 = this.animation.getPlayState(this.actionId);
				if ((Animation.extractFrameIndex((short) hitFrame2) == 0)
						&& (this.stateId == 12)
						&& (this.speedX == 0.0F)) {
					this.fallSpeed = 0.0F;
					double speed = Math.sqrt(this.velocity.x
							* this.velocity.x + this.velocity.y
							* this.velocity.y)
							* 0.800000011920929D;
					if ((this.flags & 4) != 0) {
						this.speedX = (float) (Math.cos(Math.toRadians(45.0D)) * speed);
						this.speedY = (float) (speed * Math
								.sin(Math.toRadians(45.0D)));
					} else if ((this.flags & 8) != 0) {
						this.speedX = (float) (Math.cos(Math.toRadians(135.0D)) * speed);
						this.speedY = (float) (speed * Math
								.sin(Math.toRadians(135.0D)));
					}
				}
			}
		}

		// Outside the skill state, touching a live monster sets this actor's own gravityScale to
		// 0.2 unless it is already positive.
		if (this.stateId != 12) {
			for (Actor otherActor : (Collection<Actor>) BarbarianGirlGame
					.getInstance().getScene().getEntities()) {
				if (((otherActor instanceof Monster))
						&& (((Monster) otherActor).getHp() > 0.0F)
						&& (otherActor.getStateId() != 0)) {
					com.badlogic.gdx.math.Polygon monsterBox = otherActor
							.getBoundingBox();
					if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(getBoundingBox(),
							monsterBox)) {
						if (this.gravityScale > 0.0F) {
							continue;
						}
						this.gravityScale = 0.2F;
					}
				}
			}
		}

		this.deltaX = (this.position.x - this.lastPosition.x);
		this.lastPosition = this.position.cpy();
	}

	/**
	 * Requests for the current state, or made while stateId is 0, are ignored. While frozen, only
	 * states 6 and 12 are accepted, and they unfreeze; the switch below then runs for whatever
	 * stateId holds.
	 */
	@Override
	public final synchronized void setState(int state) {
		if (this.stateId != state) {
			if (this.stateId != 0) {
				if (this.frozen) {
					if ((state == 6) || (state == 12)) {
						this.stateId = state;
						unfreeze();
					}
				} else {
					this.stateId = state;
				}
				switch (this.stateId) {
				// Entering state 2 resets the fall speed, hop count and noFall, so the next jump
				// starts clean.
				case 2:
					if (this.fallSpeed > 0.0F)
						this.fallSpeed = 0.0F;
					if (this.hitCount > 0) {
						this.hitCount = 0;
					}
					if (this.noFall) {
						this.noFall = false;
					}
					this.targetPosition.set(0.0F, 0.0F);
					setAction(this.stateIdle);
					break;
				case 3:
					this.comboIndex = 0;
					this.comboQueue.clear();
					setAction(this.stateAttack);
					break;
				case 4:
					this.airTime = 0.0F;
					this.leftFx.set(0.0F, 0.0F, 0.0F);
					this.rightFx.set(0.0F, 0.0F, 0.0F);
					if (this.subState != 4)
						setAction(this.stateSkill);
					break;
				case 5:
					setAction(this.stateHurt);
					break;
				case 6:
					setAction(this.stateHurt);
					break;
				case 7:
					this.knockbackTimer = 0.2F;
					setAction(this.stateKnockback);
					break;
				case 8:
					if (this.noFall) {
						this.noFall = false;
					}
					this.comboIndex = 0;
					this.comboQueue.clear();
					this.chainCount = 0;
					this.airTime = 0.0F;
					this.leftFx.set(0.0F, 0.0F, 0.0F);
					this.rightFx.set(0.0F, 0.0F, 0.0F);
					this.targetPosition.set(0.0F, 0.0F);
					if (isStanding())
						setAction(MathUtil.randomInt(this.idleAnimIds[0],
								this.idleAnimIds[1]));
					else {
						setAction(MathUtil.randomInt(this.idleAnimIds[2],
								this.idleAnimIds[4]));
					}
					break;
				case 10:
					this.airTime = 0.0F;
					this.leftFx.set(0.0F, 0.0F, 0.0F);
					this.rightFx.set(0.0F, 0.0F, 0.0F);
					setAction(this.deathAnim);
					break;
				case 11:
					if (this.noFall) {
						this.noFall = false;
					}
					this.targetPosition.set(0.0F, 0.0F);
					setAction(this.deathAnimAlt);
					SoundManager.getInstance().play("death.ogg");
					break;
				// Entering the skill clears the combo, pushes an airborne player down at
				// velocity.y, and starts face frame 0 with a 2-second timer; actionId is set
				// directly without setAction.
				case 12:
					this.comboIndex = 0;
					this.comboQueue.clear();
					this.speedX = 0.0F;
					if (!isStanding()) {
						this.speedY = (-this.velocity.y);
					}
					this.counterFrame = 0;
					this.counterTimer = 2.0F;
					this.actionId = this.stateDefend;
					this.faceSprite.setFrame(this.counterFrame, 0);
					break;
				case 16:
					this.speedX = 0.0F;
					this.fallSpeed = 0.0F;
					this.subState = 0;
					this.comboIndex = 0;
					this.comboQueue.clear();
					setAction(this.reviveAnim);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Ignored while invincible. A STATE_IDLE hit is blocked when guardReady is set and
	 * isDifferentLayer(attacker) holds: the guard animation plays for 1 second with no damage.
	 * Otherwise energy rises, hp falls and state 8 starts. setState runs before freeze because
	 * setState rejects most states while frozen.
	 */
	public final void takeHit(Actor attacker, byte type, int amount) {
		if (!this.invincible) {
			if ((this.guardReady) && (type == Monster.STATE_IDLE)
					&& (isDifferentLayer(attacker))) {
				setAction(this.stateDefend);
				this.defenseTimer = 1.0F;

				Bullet flameEffect = Bullet.claimIdle(1);
				if (flameEffect != null) {
					flameEffect.onEffect(11, this.position.cpy(), 0.0F);
				}

				SoundManager.getInstance().play("defense.ogg");
			} else {
				gainEnergy(amount);

				SoundManager.getInstance().play("hurt.ogg");

				this.hp -= amount;

				this.hitTaken += 1;
				setState(8);
				resetSubState();
				freeze();
			}
		}
	}

	/**
	 * HUD sprite drawn relative to the camera: frame 1 is the background in state 8 and frame 0
	 * otherwise, and frames 2 to 4 are the hp, energy and experience bars.
	 */
	private Animation hudSprite;

	@Override
	public final void render(com.badlogic.gdx.graphics.Camera camera,
			com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		// The batch colour is copied so it can be restored after each tinted draw.
		com.badlogic.gdx.graphics.Color oldColor = batch.getColor().cpy();
		if (this.animation != null) {
			// While walking, up to two afterimages are drawn with the air walk animation at 0.7
			// and 0.5 alpha.
			if (this.stateId == 3) {
				if ((this.leftFx != null) && (this.leftFx.x != 0.0F)) {
					batch.setColor(oldColor.r, oldColor.g, oldColor.b, 0.7F);

					this.animation.draw(this.stateSkill, batch, this.leftFx.x
							* GameBase.scaleX, this.leftFx.y * GameBase.scaleY,
							(this.leftFx.z == 4.0F));
					batch.setColor(oldColor);
				}
				if ((this.rightFx != null) && (this.rightFx.x != 0.0F)) {
					batch.setColor(oldColor.r, oldColor.g, oldColor.b, 0.5F);

					this.animation.draw(this.stateSkill, batch, this.rightFx.x
							* GameBase.scaleX, this.rightFx.y * GameBase.scaleY,
							(this.rightFx.z == 4.0F));
					batch.setColor(oldColor);
				}
			}
			if ((this.skillFlagA) || (this.counterReady) || (this.hurtFlash)) {
				this.flashToggle = (!this.flashToggle);
				if (this.flashToggle) {
					// With all three effects active the tint cycles red, yellow, blue; with two it
					// alternates between their colours; with one it flashes that colour.
					if ((this.skillFlagA) && (this.counterReady)
							&& (this.hurtFlash)) {
						if ((this.glowFlags & 0x1) == 0) {
							batch.setColor(com.badlogic.gdx.graphics.Color.RED);
							this.glowFlags = ((byte) (this.glowFlags | 0x1));
						} else if ((this.glowFlags & 0x2) == 0) {
							batch.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
							this.glowFlags = ((byte) (this.glowFlags | 0x2));
						} else {
							batch.setColor(com.badlogic.gdx.graphics.Color.BLUE);
							this.glowFlags = 0;
						}
					} else if ((this.skillFlagA) && (this.counterReady)) {
						if ((this.glowFlags & 0x1) == 0) {
							batch.setColor(com.badlogic.gdx.graphics.Color.RED);
							this.glowFlags = ((byte) (this.glowFlags | 0x1));
						} else {
							batch.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
							this.glowFlags = ((byte) (this.glowFlags & 0xE));
						}
					} else if ((this.skillFlagA) && (this.hurtFlash)) {
						if ((this.glowFlags & 0x1) == 0) {
							batch.setColor(com.badlogic.gdx.graphics.Color.RED);
							this.glowFlags = ((byte) (this.glowFlags | 0x1));
						} else {
							batch.setColor(com.badlogic.gdx.graphics.Color.BLUE);
							this.glowFlags = ((byte) (this.glowFlags & 0xE));
						}
					} else if ((this.counterReady) && (this.hurtFlash)) {
						if ((this.glowFlags & 0x2) == 0) {
							batch.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
							this.glowFlags = ((byte) (this.glowFlags | 0x2));
						} else {
							batch.setColor(com.badlogic.gdx.graphics.Color.BLUE);
							this.glowFlags = ((byte) (this.glowFlags & 0xC));
						}
					} else if (this.counterReady)
						batch.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
					else if (this.skillFlagA)
						batch.setColor(com.badlogic.gdx.graphics.Color.RED);
					else if (this.hurtFlash) {
						batch.setColor(com.badlogic.gdx.graphics.Color.BLUE);
					}

				}

			}

			// The body is mirrored when the left facing bit is set.
			this.animation.draw(this.actionId, batch, this.position.x
					* GameBase.scaleX, this.position.y * GameBase.scaleY,
					(this.flags & 0x4) != 0);
			batch.setColor(oldColor);
		}
		if (this.hudSprite != null) {
			if (this.stateId == 8)
				this.hudSprite.draw(1, batch, camera.position.x
						- (GameBase.screenWidth / 2 - 110) * GameBase.scaleX,
						camera.position.y + (GameBase.screenHeight / 2 - 50)
								* GameBase.scaleY, false);
			else {
				this.hudSprite.draw(0, batch, camera.position.x
						- (GameBase.screenWidth / 2 - 110) * GameBase.scaleX,
						camera.position.y + (GameBase.screenHeight / 2 - 50)
								* GameBase.scaleY, false);
			}
			// Bar widths are fractions scaled by fixed factors: hp 60 of 120 gives 0.5 * 197 /
			// 128, about 0.77. Negative hp shows as empty.
			float w = this.hp < 0.0F ? 0.0F : this.hp;
			float p = w / this.maxHp;
			p = p * 197.0F / 128.0F;
			this.hudSprite.draw(2, batch, camera.position.x
					- (GameBase.screenWidth / 2 - 110) * GameBase.scaleX,
					camera.position.y + (GameBase.screenHeight / 2 - 32) * GameBase.scaleY,
					p, 1.0F, 0.0F, false, false);
			p = this.energy / this.maxEnergy;
			p = p * 160.0F / 128.0F;
			this.hudSprite.draw(3, batch, camera.position.x
					- (GameBase.screenWidth / 2 - 110) * GameBase.scaleX,
					camera.position.y + (GameBase.screenHeight / 2 - 45) * GameBase.scaleY,
					p, 1.0F, 0.0F, false, false);
			// Experience is measured against the level threshold: 30 of 60 at level 2 gives 0.5 *
			// 133 / 128, about 0.52.
			p = this.experience / Float.valueOf(this.levelValue * 30).floatValue();
			p = p * 133.0F / 128.0F;
			this.hudSprite.draw(4, batch, camera.position.x
					- (GameBase.screenWidth / 2 - 110) * GameBase.scaleX,
					camera.position.y + (GameBase.screenHeight / 2 - 58) * GameBase.scaleY,
					p, 1.0F, 0.0F, false, false);
			NumberRenderer.drawNumber(0, this.levelValue, batch,
					camera.position.x - (GameBase.screenWidth / 2 - 143)
							* GameBase.scaleX, camera.position.y
							+ (GameBase.screenHeight / 2 - 58)
							* GameBase.scaleY, 0.3F, 2);
		}
		if ((this.faceSprite != null) && (this.counterTimer > 0.0F)) {
			// Face frame 1 fades out as counterTimer falls from 2 to 0.
			if (this.counterFrame == 1)
				batch.setColor(oldColor.r, oldColor.g, oldColor.b,
						this.counterTimer / 2.0F);
			this.faceSprite.draw(this.counterFrame, batch, camera.position.x,
					camera.position.y + GameBase.screenHeight / 2 - 60
							* GameBase.scaleY, false);
			batch.setColor(oldColor);
		}
	}

	public final boolean isRewardPending() {
		return this.rewardPending;
	}

	public final void clearReward() {
		this.rewardPending = false;
	}

	/**
	 * Only the upper bound is clamped; the value is stored as given even below zero, and a type-2
	 * effect is spawned if one is idle.
	 */
	public final void setHp(float hp) {
		if (hp > this.maxHp) {
			this.hp = this.maxHp;
		} else {
			this.hp = hp;
		}
		HitAreaEffect healEffect = (HitAreaEffect) Bullet.claimIdle(2);
		if (healEffect != null)
			healEffect.onCollide(this.position.x, this.position.y,
					new int[] { 6 });
	}

	/**
	 * Same damage path as takeHit but with no block check; setState runs before freeze so state 8
	 * is accepted.
	 */
	public final void takeUnguardedHit(int damage) {
		if (!this.invincible) {
			this.hp -= damage;

			this.hitTaken += 1;

			gainEnergy(damage);

			SoundManager.getInstance().play("hurt.ogg");

			setState(8);
			resetSubState();
			freeze();
		}
	}

	/**
	 * Turning guarding on closes chainWindow, so canCounter fails until a new att3 starts.
	 */
	public final void setGuarding(boolean guarding) {
		this.guarding = guarding;
		if (guarding)
			this.chainWindow = 0.0F;
	}

	/**
	 * Returns null when the animation is disposed; otherwise the current frame's polygon, mirrored
	 * when facing left.
	 */
	@Override
	public final com.badlogic.gdx.math.Polygon getHitBox() {
		return this.animation == null ? null : this.animation.getPolygon(
				this.actionId, this.position.x, this.position.y, this.scale,
				this.scale, this.rotation, (this.flags & 0x4) != 0);
	}

	/**
	 * Clamps to the range 0 to maxEnergy.
	 */
	public final void setEnergy(float energy) {
		if (energy > this.maxEnergy) {
			this.energy = this.maxEnergy;
		} else {
			this.energy = energy;
			if (this.energy < 0.0F) {
				this.energy = 0.0F;
			}
		}
	}

	@Override
	public final void dispose() {
		if (this.animation != null) {
			Animation.unload(this.animation);
		}
		this.animation = null;
		if (this.hudSprite != null) {
			Animation.unload(this.hudSprite);
		}
		if (this.faceSprite != null) {
			Animation.unload(this.faceSprite);
		}
		this.hudSprite = null;
		this.faceSprite = null;
	}

	/**
	 * Returns level divided by kills, or 0 with no kills or at level 1: level 3 with 6 kills gives
	 * 0.5.
	 */
	public final float getExpRatio() {
		if ((this.killCount == 0) || (this.level == 1)) {
			return 0.0F;
		}
		return this.level / Float.valueOf(this.killCount).floatValue();
	}

	public final void resetStats() {
		this.level = 1;
		this.lastComboHits = 0;
		this.hitTaken = 0;
		this.killCount = 0;
		this.comboTimer = 0.0F;
	}

	public final float getMaxHp() {
		return this.maxHp;
	}

	public final Monster getTarget() {
		return this.target;
	}

	public final void clearTarget() {
		this.target = null;
	}

	public final float getHp() {
		return this.hp;
	}

	public final boolean isInvincible() {
		return this.invincible;
	}

	public final boolean isSkillActive() {
		return this.skillActive;
	}

	public final float getEnergy() {
		return this.energy;
	}

	public final float getMaxEnergy() {
		return this.maxEnergy;
	}

	public final boolean isCounterReady() {
		return this.counterReady;
	}

	/**
	 * Returns hitTaken, the number of hits received, not the hop counter hitCount.
	 */
	public final int getHitCount() {
		return this.hitTaken;
	}

	/**
	 * Only the hurt-related states 10, 6, 7 and 5 switch to falling state 4, and not during the
	 * skill.
	 */
	public final void interrupt() {
		if ((!this.counterReady)
				&& (!this.invincible)
				&& ((this.stateId == 10) || (this.stateId == 6)
						|| (this.stateId == 7) || (this.stateId == 5))) {
			setState(4);
			resetSubState();
			this.hitCount = 0;
		}
	}

	/**
	 * Ignored when dead, frozen or in state 16. During an attack or the skill, moving is allowed
	 * only while att3 plays and does not enter walking. The facing byte is replaced by exactly 4.
	 * Speed is set only when the tile ahead is not blocking, and a standing player enters state 3.
	 */
	public final void moveLeft() {
		if ((this.hp > 0.0F) && (!this.frozen)
				&& (this.stateId != 16)) {
			boolean shouldIdle = true;
			if ((!this.skillActive) && (this.subState != 4))
				shouldIdle = true;
			else {
				if (this.actionId != this.att3)
					return;
				shouldIdle = false;
			}
			if ((this.flags & 4) == 0) {
				this.flags = ((byte) 4);
			}
			if (!isBlockedAhead(-this.velocity.x)) {
				this.speedX = (-this.velocity.x);
				if ((isStanding()) && (shouldIdle))
					setState(3);
			}
		}
	}

	/**
	 * Mirrors moveLeft: facing becomes exactly 8 and speed is +velocity.x.
	 */
	public final void moveRight() {
		if ((this.hp > 0.0F) && (!this.frozen)
				&& (this.stateId != 16)) {
			boolean shouldIdle = true;
			if ((!this.skillActive) && (this.subState != 4))
				shouldIdle = true;
			else {
				if (this.actionId != this.att3)
					return;
				shouldIdle = false;
			}
			if ((this.flags & 8) == 0) {
				this.flags = ((byte) 8);
			}
			if (!isBlockedAhead(this.velocity.x)) {
				this.speedX = this.velocity.x;
				if ((isStanding()) && (shouldIdle))
					setState(3);
			}
		}
	}

	public final void addKill() {
		this.killCount += 1;
	}

	public final void addLevel() {
		this.level += 1;
	}

	public final int getComboCount() {
		return this.comboCount;
	}
}
