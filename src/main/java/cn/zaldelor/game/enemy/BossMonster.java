/*
 * Runs a boss monster with ordinary idle, walk and hurt states, two special skills run inside
 * state 9, and a fading death. update ticks the timers, runs updateState, advances the animation
 * and applies hitbox and contact damage to the player. attack rolls a skill weighted by remaining
 * health. chargeSkill and summonMinions set phase (0 or 1) before entering state 9, and
 * updateState then plays out that phase and returns to idle. busy, phase and chargeTarget tie
 * these steps together. takeDamage and render also read phase and the flash fields.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.RippleWater;
import util.math.MathUtil;

public final class BossMonster extends Monster {
	/**
	 * Set only by enrage; it rules out summoning, dims the sprite and changes how the death plays
	 * out.
	 */
	private boolean enraged;
	/**
	 * Seconds spent airborne during the charge, counted toward the 3-second slam.
	 */
	private float comboTimer;
	/**
	 * Wind-up time of the charge; the leap starts when it runs out.
	 */
	private float chargeTimer;
	/**
	 * Pooled zone claimed by summonMinions and reset when the summon phase ends.
	 */
	private BossSkillZone summonGroup;
	/**
	 * True while an attack is in progress; the attack cooldown does not run meanwhile.
	 */
	private boolean busy;
	/**
	 * -1 means no skill, 0 the charge and 1 the summon.
	 */
	private int phase;
	/**
	 * The player's position captured when a skill starts, so later player movement does not move
	 * the skill's aim.
	 */
	private com.badlogic.gdx.math.Vector2 chargeTarget;
	/**
	 * Delay in seconds before the death fade begins.
	 */
	private float castTimer;
	/**
	 * Action ids used in this class: index 0 for hit and bounding polygons, 1 for the charge
	 * wind-up, 2 for the slam and 3 for the summon.
	 */
	private byte[] skillTable = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	
	@Override
	public final void updateState() {
		// Catches spent health here as well, for any live state other than 0.
		if (hp <= 0 && stateId != 11 && stateId != 0)
			setState(11);
		
		BarbarianGirlGame game = BarbarianGirlGame.getInstance();
		PlayerGirl player = game.getScene().getPlayer();
		float currentHp = hp, maxCurrentHp = maxHp;
		switch (stateId) {
			case 2:
				// Knockback is cleared while idling.
				if (knockbackBase > 0) knockbackBase = 0f;
				updateAggro(player);
				if (subState == 4) {
					// Only an idle boss rolls a new attack; a busy one waits for attackAnim to
					// finish, then returns to idle and frees itself.
					if (busy == false) attack();
					else if (animation.isFinished(attackAnim)) {
						setAction(idleAnim);
						busy = false;
					}
				}
				break;
			case 3:
				updateAggro(player);
				// falls through to the movement update
			case 4:
				updatePhysics();
				break;
			case 8:
				// After the hurt time it stops if standing, and otherwise keeps falling until it
				// lands.
				if (hurtTimer < 0) {
					if (isStanding()) stop();
					else applyGravity();
				}
				updatePhysics();
				break;
			case 9:
				// Physics is skipped during the wind-up, so the boss holds still. It then leaps at
				// 9 times velocity.y, and after 3 seconds airborne it snaps to chargeTarget.x and
				// slams down at 13 times velocity.y.
				if (phase == 0) {
					if (chargeTimer > 0) {
						chargeTimer -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
						if (chargeTimer <= 0f) {
							speedY = velocity.y * 9f;
							comboTimer += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
						}
					} else {
						if (actionId != skillTable[2]) {
							if (comboTimer >= 3f) {
								position.x = chargeTarget.x;
								setAction(skillTable[2]);
								speedY = -velocity.y * 13f;
								comboTimer = 0f;
							} else
								comboTimer += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
						}
						updatePhysics();
					}
				} else if (phase == 1) {
					// Once the summon animation ends, a light bullet falls from a random x across
					// the visible screen width at the top edge toward chargeTarget. For example,
					// camera x 400 with screenWidth 800 and scaleX 1 gives an x between 0 and 800.
					// Then every summon flag is cleared and the boss goes back to idle.
					if (animation.isFinished(actionId)) {
						com.badlogic.gdx.math.Vector3 range = BarbarianGirlGame.getInstance().getScene().getCamera().position.cpy();
						float x = MathUtil.randomFloat(range.x - GameBase.screenWidth / 2 * GameBase.scaleX,
								range.x + GameBase.screenWidth / 2 * GameBase.scaleX);
						com.badlogic.gdx.math.Vector2 location = new com.badlogic.gdx.math.Vector2(x,
								range.y + GameBase.screenHeight / 2 * GameBase.scaleY);
						
						LightBulletEffect lightBulletEffect = new LightBulletEffect(location, chargeTarget.cpy());
						BarbarianGirlGame.getInstance().getScene().getEntities().add(lightBulletEffect);
						
						if (summonGroup != null) summonGroup.reset();
						summonGroup = null;
						
						shielded = false;
						phase = -1;
						hitFlash = false;
						flashTimer = 0f;
						busy = false;
						setState(2);
					}
				}
				break;
			case 11:
				// The death fade only plays for an enraged copy or for a level that has already
				// been cleared; otherwise the death is handled through the scene event when the
				// state changes.
				if (enraged || game.getSaveData().isFlag(game.getLevel())) {
					// Waits castTimer, then shrinks shadowWidth by frame time; render uses
					// shadowWidth / 2 as alpha, and reaching zero drops items and, for the normal
					// boss, starts the scene countdown.
					if (castTimer > 0) castTimer -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
					else {
						if (shadowWidth > 0) {
							shadowWidth -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
							if (shadowWidth <= 0) {
								dropItems();
								if (!enraged) BarbarianGirlGame.getInstance().getScene().startCountdown();
								enraged = false;
							}
						}
					}
				}
				break;
		}
	}

	@Override
	public final void update(float deltaTime) {
		// While scene input is locked, an invincible boss is frozen completely.
		if (BarbarianGirlGame.getInstance().getScene().isInputLocked() && invincible)
			return;
		
		// The red flash ends when its timer runs out.
		if (flashTimer > 0) {
			flashTimer -= deltaTime;
			if (flashTimer <= 0) hitFlash = false;
		}
		
		// While stunned, every other timer and the state update are skipped. On expiry, unless
		// type is 7 or 8, the boss moves toward the player and fires a pooled effect if one is
		// free.
		if (stunTimer > 0) {
			stunTimer -= deltaTime;
			if (stunTimer <= 0 && type != 8 && type != 7) {
				com.badlogic.gdx.math.Vector2 playerPos = BarbarianGirlGame.getInstance().getScene().getPlayer().getPosition();
				float targetY = playerPos.y;
				float targetX = playerPos.x;
				moveTo(targetX, targetY);
				Bullet effect = Bullet.claimIdle(1);
				if (effect != null) {
					effect.onEffect(9, position.cpy().add(0f, getBounds()[3] / 2), 0f);
					SoundManager.getInstance().play("effect6.ogg");
				}
			}
		} else if (animation != null) {
			if (hurtTimer > 0) hurtTimer -= deltaTime;
			if (chaseTimer > 0) chaseTimer -= deltaTime;
			// The cooldown only runs between attacks, so the next roll waits for the current
			// attack to finish.
			if (attackCooldown > 0 && busy == false) attackCooldown -= deltaTime;
			// The death frame plays sound, effects and a camera ripple instead of the normal
			// update.
			if (hp <= 0 && stateId != 11 && stateId != 0) {
				setState(11);
				SoundManager.getInstance().play("BossDie.ogg");
				spawnDeathEffects(5);
				RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 25f, 7f));
			} else {
				updateState();
				if (animation != null) animation.advance(deltaTime);
				if (hitStunTimer > 0) hitStunTimer -= deltaTime;
				if (gravityScale > 0) gravityScale -= deltaTime;
				if (maxFallSpeed > 0) maxFallSpeed -= deltaTime;
				// maxFallSpeed doubles as the hit cooldown here: each landed attack hit waits 0.3
				// seconds before the next.
				if (subState == 4 && maxFallSpeed <= 0) {
					com.badlogic.gdx.math.Polygon hitbox = getHitBox();
					if (hitbox != null) {
						PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
						if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(hitbox, player.getBoundingBox())) {
							maxFallSpeed = 0.3f;
							player.takeHit(this, currentAttackType, baseDamage);
						}
					}
				}
				// friction serves as a 0.5-second cooldown between contact hits.
				if (hasCollideDamage) {
					if (friction <= 0f) {
						com.badlogic.gdx.math.Polygon boundingBox = getBoundingBox();
						if (boundingBox != null) {
							PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
							if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(boundingBox, player.getBoundingBox())) {
								friction = 0.5f;
								player.takeUnguardedHit(collideDamage);
							}
						}
					} else friction -= deltaTime;
				}
			}
		}
	}

	@Override
	public final boolean takeDamage(byte damageType, float damage, boolean knockback, Actor source) {
		// During the charge, damage skips the base handling and only defense reduces it, capped at
		// 100: defense 25 and damage 40 deal 30. Nothing is reported back, so the method returns
		// false.
		if (phase == 0) {
			flashTimer = 0.2f;
			float dealt = (1 - (defense > 100 ? 100 : defense) / 100F) * damage;
			hp -= dealt;
			DamageNumberManager.getInstance().add((int) dealt, position.x, position.y + getBounds()[3]);
		} else
			return super.takeDamage(damageType, damage, knockback, source);
		
		return false;
	}
	
	@Override
	public final void setState(int state) {
		// Ignores a repeated state or 0.
		if (stateId != state && state != 0) {
			stateId = state;
			switch (state) {
				case 2:
					setAction(idleAnim);
					break;
				case 3:
					setAction(walkAnim);
					break;
				case 4:
					setAction(unitIndex);
					break;
				case 8:
					setAction(attackAnims[MathUtil.randomInt(0, 1)]);
					break;
				case 11:
					setAction(deathAnim);
					BarbarianGirlGame game = BarbarianGirlGame.getInstance();
					// The scene event only plays when the save data has no flag for this level,
					// which matches the fade condition in updateState.
					if (!game.getSaveData().isFlag(game.getLevel())) BarbarianGirlGame.getInstance().getScene().playEvent();
					break;
			}
		}
	}
	
	@Override
	public final void loadFromConfig(DataNode pointData) {
		// Defaults set before loading so the config can override them; chargeTarget must exist
		// because summonMinions writes its fields.
		flags = 4;
		type = 8;
		castTimer = 1f;
		phase = -1;
		chargeTarget = new com.badlogic.gdx.math.Vector2();
		super.loadFromConfig(pointData);
	}
	
	@Override
	public final void render(com.badlogic.gdx.graphics.Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch) {
		float alpha;
		// Draws only when active, not stunned, within one screen width of the camera horizontally,
		// above 0, and no higher than half a screen above the camera.
		if (stateId != 0 && !(stunTimer > 0) && !(position.x < 0) && !(position.x < camera.position.x - GameBase.screenWidth)
				&& !(position.x > camera.position.x + GameBase.screenWidth) && !(position.y < 0)
				&& !(position.y > camera.position.y + GameBase.screenHeight / 2)) {
			// A copy of the batch colour, so the tints below can be undone.
			com.badlogic.gdx.graphics.Color oldColor = spriteBatch.getColor().cpy();
			
			if (enraged) {
				if (stateId == 11 && shadowWidth > 0f) {
					// The alpha fades out as shadowWidth/2; enraged copies are capped at 0.8, so a
					// shadowWidth of 1 gives 0.5.
					alpha = shadowWidth / 2;
					if (alpha > 0.8f) alpha = 0.8f;
				} else alpha = 0.8f;
				
				spriteBatch.setColor(oldColor.r, oldColor.g, oldColor.b, alpha);
			} else {
				if (stateId == 11 && shadowWidth > 0f)
					spriteBatch.setColor(oldColor.r, oldColor.g, oldColor.b, shadowWidth / 2);
			}
			// Toggling every rendered frame while flashTimer runs makes the red tint blink.
			if (flashTimer > 0) hitFlash = !hitFlash;
			if (hitFlash) {
				spriteBatch.setColor(com.badlogic.gdx.graphics.Color.RED);
				animation.draw(actionId, spriteBatch, position.x * GameBase.scaleX, position.y * GameBase.scaleY, scale, scale,
						rotation, ((flags & 4) != 0), false);
				spriteBatch.setColor(oldColor);
				drawCount++;
				// The charge wind-up cancels the flash.
				if (actionId == skillTable[1]) {
					drawCount = 0;
					flashTimer = 0f;
					hitFlash = false;
				}
			} else
				animation.draw(actionId, spriteBatch, position.x * GameBase.scaleX, position.y * GameBase.scaleY, scale, scale,
						rotation, ((flags & 4) != 0), false);
			
			spriteBatch.setColor(oldColor);
		}
	}

	@Override
	public final boolean updateAggro(PlayerGirl player) {
		// Unlike a normal chase, there is no dash here: in range the boss faces the target and
		// starts an attack, and otherwise it chases toward the target's vertical middle.
		if (overlapsRect(getHitBox2(), player.getBoundingBox())) {
			if (target == null) target = player;
			if (position.dst(target.getPosition()) < attackRange) {
				if (target.getX() < position.x) {
					if ((flags & 4) == 0) flags = (byte) ((flags & 3) | 4);
				} else if (target.getX() > position.x) {
					if ((flags & 8) == 0) flags = (byte) ((flags & 3) | 8);
				}
				startAggro();
				return true;
			} else {
				if (MathUtil.abs(position.x - target.getX()) < attackRange / 3)
					moveTo(position.x, target.getY() + target.getBounds()[3] / 2);
				else
					moveTo(target.getX(), target.getY() + target.getBounds()[3] / 2);
				resetSubState();
			}
		} else if (target != null) {
			// Past the visualBox span the target is dropped; otherwise the boss faces it with a
			// pure 4 or 8, clearing the vertical bits, and keeps following.
			if (MathUtil.abs(target.getX() - position.x) > MathUtil.abs(visualBox[6] - visualBox[0])) {
				stop();
				target = null;
			} else {
				if (target.position.x <= position.x)
					flags = 4;
				else
					flags = 8;
				moveTo(target.getX(), target.getY() + target.getBounds()[3] / 2);
			}
		}
		return false;
	}
	
	@Override
	public final com.badlogic.gdx.math.Polygon getHitBox() {
		// Built from action skillTable[0] whatever action is playing, mirrored when facing left;
		// it is null without an animation, which update checks.
		return animation == null ? null : animation.getPolygon(skillTable[0], position.x, position.y, scale, scale,
				rotation, ((flags & 4) != 0));
	}

	@Override
	public final com.badlogic.gdx.math.Polygon getBoundingBox() {
		// Uses the same action as getHitBox but passes an extra false to the polygon lookup.
		return animation == null ? null : animation.getPolygon(skillTable[0], position.x, position.y, scale, scale,
				rotation, ((flags & 4) != 0), false);
	}

	@Override
	public final void startAggro() {
		// Ignores a dead target. Out of range it leaves attack mode; in range it idles in subState
		// 4, which updateState reads as ready to attack.
		if (target.getHp() <= 0) return;
		if (position.dst(target.getPosition()) > attackRange) {
			if (subState != 0) subState = 0;
		} else if (subState != 4) {
			setState(2);
			subState = 4;
		}
	}
	
	/**
	 * The melee attack: its hitbox is tested in update while subState is 4.
	 */
	private void attackSix() {
		setAction(attackAnim);
		if (subState != 4) subState = 4;
		currentAttackType = STATE_IDLE;
		SoundManager.getInstance().play("Attack6.ogg");
	}

	@Override
	public final void attack() {
		// The cooldown is refilled even when the roll picks doing nothing; those picks clear busy
		// so it can count down again.
		if (attackCooldown > 0) return;
		
		busy = true;
		attackCooldown = attackInterval;
		// the lower the health, the more often special skills are chosen
		float ratio = hp / maxHp;
		float attack = MathUtil.randomFloat(0f, 1f);
		if (0.6f <= ratio && ratio <= 1f) {
			if (attack < 0.5f) {
				stop();
				busy = false;
			} else if (0.5f <= attack && attack < 0.8f)
				attackSix();
			else if (0.8f <= attack && attack < 0.9f)
				chargeSkill();
			else if (enraged) {
				stop();
				busy = false;
			} else
				summonMinions();
		} else if (0.3f <= ratio && ratio <= 0.6f) {
			if (attack < 0.3f) {
				stop();
				busy = false;
			} else if (0.3f <= attack && attack < 0.6f)
				attackSix();
			else if (0.6f <= attack && attack < 0.8f)
				chargeSkill();
			else if (enraged) {
				stop();
				busy = false;
			} else
				summonMinions();
		} else {
			if (attack < 0.1f) {
				stop();
				busy = false;
			} else if (0.1f <= attack && attack < 0.4f)
				attackSix();
			else if (0.4f <= attack && attack < 0.7f)
				chargeSkill();
			else if (enraged) {
				stop();
				busy = false;
			} else
				summonMinions();
		}
	}
	
	/**
	 * Enters state 9 with phase 0 and a 1-second wind-up, aimed at a copy of the player's
	 * position.
	 */
	private void chargeSkill() {
		setAction(skillTable[1]);
		if (subState != 4) subState = 4;
		currentAttackType = STATE_WALK;
		phase = 0;
		chargeTimer = 1f;
		chargeTarget = BarbarianGirlGame.getInstance().getScene().getPlayer().position.cpy();
		setState(9);
		SoundManager.getInstance().play("effect4.ogg");
	}
	
	/**
	 * Shields the boss, claims two pooled kind-3 bullets (one as the zone at the boss, one at the
	 * player's x at height 60), and sets a 5-second flash. Either claim may be null.
	 */
	private void summonMinions() {
		phase = 1;
		shielded = true;
		currentAttackType = STATE_WALK;
		setAction(skillTable[3]);
		if (subState != 4) subState = 4;
		summonGroup = (BossSkillZone) Bullet.claimIdle(3);
		chargeTarget.x = BarbarianGirlGame.getInstance().getScene().getPlayer().position.cpy().x;
		chargeTarget.y = 60f;
		Bullet effect = Bullet.claimIdle(3);
		if (effect != null) effect.onEffect(3, chargeTarget.cpy(), 0f);
		if (summonGroup != null) summonGroup.onEffect(0, position.cpy(), 0f);
		flashTimer = 5f;
		setState(9);
		SoundManager.getInstance().play("effect4.ogg");
	}
	
	public final void bossSkill() {
		// Damage comes from child 1 of the script node BOSS_SKILL.
		DataNode skillConfig = (DataNode) BarbarianGirlGame.getInstance().getScriptEngine().getRoot().getChild("BOSS_SKILL");
		int damage = DataUtil.toInteger(skillConfig.getChild(1)).intValue();
		PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
		// Only a standing player is hit. The push of 8 follows the boss's facing and is skipped
		// when the player is invincible or counter-ready, but the damage and camera ripple still
		// apply.
		if (player.isStanding()) {
			if (!player.isInvincible() && !player.isCounterReady())
				if ((flags & 4) != 0) player.pushHorizontal(-8);
				else
					player.pushHorizontal(8);
			player.takeUnguardedHit(damage);
			RippleWater.register(new RippleWater(BarbarianGirlGame.getInstance().getScene().getCamera(), 35f, 7f));
		}
	}
	
	protected final boolean isCharging() {
		return phase == 0 && stateId == 9;
	}
	
	protected final void stopCharge() {
		phase = -1;
		busy = false;
	}
	
	protected final boolean isChargingToTarget() {
		// True from the wind-up until the slam action starts.
		return phase == 0 && stateId == 9 && actionId != skillTable[2];
	}
	
	public final void enrage() {
		enraged = true;
	}
}
