/*
 * Runs a monster's per-frame AI. It patrols around its origin, chases the player once the player
 * overlaps its detection hitbox, and can launch a three-step dash combo. updateState dispatches on
 * stateId. updateAggro decides whether to chase, dash or attack. moveTo turns a destination into
 * direction flags and speeds and switches to the walking state. setState picks the animation for
 * each new state. Shared fields such as flags, targetPosition, chaseTimer, stunned and defense
 * carry decisions between these calls from frame to frame.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import java.util.Iterator;
import util.math.MathUtil;

public final class BossAi extends Monster {
	@Override
	public final void updateState() {
		PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();
		// Leaving state 9 clears the stun flag set there and restores defense, undoing the halving
		// done in that state.
		if (stateId != 9 && stunned) {
			stunned = false;
			defense = baseDefense;
		}
		// Counts down in seconds of frame time; setState(9) refills it and updateAggro only starts
		// a new dash once it is at or below zero.
		if (assaultCooldown > 0) assaultCooldown -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();

		switch (stateId) {
			case 2:
				updateAggro(player);
				if (subState == 4) {
					attack();
					if (animation.isFinished(attackAnim)) setAction(idleAnim);
				}
				
				// -1 is the marker written below, so this return-to-patrol branch runs once per
				// expiry rather than every frame.
				if (chaseTimer < 0f && chaseTimer != -1f && target == null) {
					setState(3);
					subState = 5;
					// Heads for the patrol end farther from a nearby end, e.g. origin.x 100,
					// patrolRange 50, velocity.x 3, position.x 53: |53-50| = 3 <= 6, so it walks
					// to 150.
					if (MathUtil.abs(position.x - (origin.x - patrolRange)) <= velocity.x * 2f)
						moveTo(origin.x + patrolRange, origin.y);
					else if (MathUtil.abs(position.x - (origin.x + patrolRange)) <= velocity.x * 2f)
						moveTo(origin.x - patrolRange, origin.y);
					else {
						if (MathUtil.randomInt(1, 2) == 1) moveTo(origin.x + patrolRange, origin.y);
						else moveTo(origin.x - patrolRange, origin.y);
					}
					
					chaseTimer = -1f;
				}
				
				break;
			case 3:
				updateAggro(player);
				if (subState == 5) {
					// Reaching the waypoint parks the monster for 5 seconds; the break also skips
					// updatePhysics for this frame.
					if (isAtWaypoint()) {
						chaseTimer = 5f;
						stop();
						break;
					}

					// Keeps the height bobbing around origin.y: speed pointing away is reversed,
					// and an overshoot gets a tiny opposite speed, e.g. origin.y 100, position.y
					// 98, speedY 3 gives a gap of 2 < 3, so speedY becomes -0.005.
					if (origin.y > position.y) {
						if (speedY >= 0) {
							if (origin.y - position.y < speedY)
								speedY = MathUtil.abs(origin.y - position.y) == 0 ? 0 : -1f / 200f;
						} else
							speedY = -speedY;
					} else {
						if (speedY <= 0) {
							if (MathUtil.abs(origin.y - position.y) < -speedY)
								speedY = MathUtil.abs(origin.y - position.y) == 0 ? 0 : 1f / 200f;
						} else
							speedY = -speedY;
					}

					// Once past either patrol end, turns toward the opposite end.
					if (position.x < origin.x - patrolRange)
						moveTo(origin.x + patrolRange, origin.y);
					else if (position.x > origin.x + patrolRange)
						moveTo(origin.x - patrolRange, origin.y);
				} else if (isAtWaypoint() && target == null) {
					// Outside patrol, arriving without a target stops and skips physics.
					stop();
					break;
				}
				
				updatePhysics();
				break;
			case 8:
				if (hurtTimer < 0f) stop();
				updatePhysics();
				break;
			case 9:
				// While dashing, the monster is marked stunned and takes half its base defense
				// each frame.
				if (!stunned) stunned = true;
				defense = baseDefense / 2;
				// Touching the player during the dash deals an unguarded hit and ends the combo at
				// once.
				if (overlapsRect(getBoundingBox().getTransformedVertices(), player.getBoundingBox())) {
					player.takeUnguardedHit(baseDamage);
					stop();
					break;
				}
				// The first combo step moves at double speed in the direction moveTo stored in
				// flags (4, 5, 6 left; 8, 9, 10 right); other flag values keep the current speed.
				if (actionId == attackCombo[0]) {
					switch (flags) {
						case 4:
							speedX = -velocity.x * 2f;
							speedY = 0f;
							break;
						case 5:
							speedX = -velocity.x * 2f;
							speedY = velocity.y * 2f;
							break;
						case 6:
							speedX = -velocity.x * 2f;
							speedY = -velocity.y * 2f;
							break;
						case 8:
							speedX = velocity.x * 2f;
							speedY = 0f;
							break;
						case 9:
							speedX = velocity.x * 2f;
							speedY = velocity.y * 2f;
							break;
						case 10:
							speedX = velocity.x * 2f;
							speedY = -velocity.y * 2f;
							break;
					}
				}
				// The second step halves speed every frame, so 6 becomes 3, then 1.5, and so on.
				if (actionId == attackCombo[1]) {
					speedX = (float) (speedX * 0.5);
					speedY = (float) (speedY * 0.5);
				}
				// Step one ends on reaching the waypoint. Steps two and three end when their
				// animations finish, and the last one stops the monster.
				if (isAtWaypoint() && actionId == attackCombo[0]) setAction(attackCombo[1]);
				
				if (animation.isFinished(actionId)) {
					if (actionId == attackCombo[1]) setAction(attackCombo[2]);
					else if (actionId == attackCombo[2]) stop();
				}
				updatePhysics();
				break;
			case 11:
				if (animation.isFinished(actionId)) {
					Byte key;
					com.badlogic.gdx.math.Vector3 value;
					// each drop entry holds the chance in a and the count range b..c
					for (Iterator<Byte> iterator = drops.keySet().iterator(); iterator.hasNext(); ) {
						key = iterator.next();
						value = (com.badlogic.gdx.math.Vector3) drops.get(key);
						if (MathUtil.randomFloat(0, 1) <= value.x) {
							// Spawns one pickup for each integer from y to z inclusive, so y = 1
							// and z = 3 gives three pickups.
							byte offset = (byte) value.y;
							while (offset <= value.z) {
								BarbarianGirlGame.getInstance().getScene().getEffects()
										.add(new RecoveryPickup(key, position.cpy()));
								offset++;
							}
						}
					}

					// Resetting after the drops keeps them from being rolled again on later
					// frames.
					reset();
				}
				
				break;
			case 17:
				// The boss rises at a constant speed but descends with a speed that grows by
				// velocity.y on every frame; either way it returns to the idle state once it
				// reaches or passes the target height.
				if (position.y < targetPosition.y) {
					speedY = velocity.y;
					updatePhysics();
					if (position.y >= targetPosition.y) setState(2);
				} else if (position.y > targetPosition.y) {
					speedY -= velocity.y;
					updatePhysics();
					if (position.y <= targetPosition.y) setState(2);
				} else
					setState(2);
				break;
		}
	}

	@Override
	public final boolean takeDamage(byte damageType, float damage, boolean knockback, Actor attacker) {
		// Makes the attacker the target before the base class handles the damage.
		attachTarget(attacker);
		return super.takeDamage(damageType, damage, knockback, attacker);
	}

	@Override
	public final void moveTo(float targetX, float targetY) {
		// More than a third of attackRange away horizontally, flags become pure 4 or 8, dropping
		// vertical bits. Exactly aligned keeps only the horizontal bits. Otherwise flags stay as
		// they were.
		targetPosition.x = targetX;
		targetPosition.y = targetY;
		// flags: 4 facing left, 8 facing right, 1 moving up, 2 moving down
		if (MathUtil.abs(position.x - targetX) > attackRange / 3)
			flags = (byte) (targetX < position.x ? 4 : 8);
		else if (position.x == targetX)
			flags = (byte) (flags & 12);
		// A vertical bit is added when gravity is off, or when noFall is set and the height gap
		// exceeds one step of velocity.y.
		if (!gravityEnabled && position.y != targetY)
			flags = (byte) (flags | (targetY < position.y ? 2 : 1));
		if (noFall && position.y != targetY && MathUtil.abs(position.y - targetY) > velocity.y)
			flags = (byte) (flags | (targetY < position.y ? 2 : 1));
		
		// Maps the combined flags to speeds, e.g. 6 (left and down) gives -velocity.x and
		// -velocity.y; unlisted values leave the speeds unchanged.
		switch (flags) {
			case 4:
				speedX = -velocity.x;
				speedY = 0f;
				break;
			case 5:
				speedX = -velocity.x;
				speedY = velocity.y;
				break;
			case 6:
				speedX = -velocity.x;
				speedY = -velocity.y;
				break;
			case 8:
				speedX = velocity.x;
				speedY = 0f;
				break;
			case 9:
				speedX = velocity.x;
				speedY = velocity.y;
				break;
			case 10:
				speedX = velocity.x;
				speedY = -velocity.y;
				break;
		}

		// Close enough horizontally, the monster stops moving sideways unless isTouching(5) or
		// isTouching(1) reports true.
		if (MathUtil.abs(position.x - targetX) < attackRange / 3) {
			if (!isTouching(5) && !isTouching(1))
				speedX = 0f;
		}
		
		// During the dash state 9 the combo keeps control. Otherwise the monster walks, with
		// patrol subState 5 kept and any other subState reset to 0.
		if (stateId != 9) {
			setState(3);
			if (subState != 5)
				subState = 0;
		}
	}

	@Override
	public final void loadFromConfig(DataNode pointData) {
		// Set before the base loader runs, so loading sees them and any value it assigns wins.
		type = 1;
		noFall = true;
		super.loadFromConfig(pointData);
	}

	@Override
	public final synchronized void setState(int state) {
		// Re-entering the current state or requesting 0 does nothing; entering 9 also refills the
		// dash cooldown.
		if (stateId != state && state != 0) {
			stateId = state;
			switch (state) {
				case 2:
					setAction(idleAnim);
					break;
				case 3:
					setAction(walkAnim);
					break;
				case 8:
					setAction(attackAnims[MathUtil.randomInt(0, 1)]);
					break;
				case 9:
					assaultCooldown = assaultCooldownMax;
					setAction(attackCombo[0]);
					break;
				case 11:
					setAction(deathAnim);
					break;
				case 17:
					setAction(walkAnim);
					break;
			}
		}
	}

	@Override
	public final boolean updateAggro(PlayerGirl player) {
		// Aims at the target's vertical middle, its y plus half of bounds[3]. Returns true while
		// an attack animation is still running or the target is within attackRange.
		if (overlapsRect(getHitBox2(), player.getBoundingBox())) {
			if (target == null) target = player;
			if (position.dst(target.getPosition()) > attackRange) {
				// An unfinished attack animation blocks both dashing and chasing.
				if (!animation.isFinished(attackAnim)) return true;
				if (canAssault && position.dst(target.getPosition()) < assaultRange && stateId != 9
						&& assaultCooldown <= 0)
					setState(9);
				
				// When nearly aligned horizontally, only the height changes.
				if (MathUtil.abs(position.x - target.getX()) < attackRange / 3)
					moveTo(position.x, target.getY() + target.getBounds()[3] / 2);
				else
					moveTo(target.getX(), target.getY() + target.getBounds()[3] / 2);
				resetSubState();
			} else {
				// Turns to face the target while keeping the vertical bits, e.g. flags 9 with the
				// target on the left gives (9 & 3) | 4 = 5.
				if (target.getX() < position.x) {
					if ((flags & 4) == 0) flags = (byte) ((flags & 3) | 4);
				} else if (target.getX() > position.x) {
					if ((flags & 8) == 0) flags = (byte) ((flags & 3) | 8);
				}
				startAggro();
				return true;
			}
		} else if (target != null) {
			// A target farther away than the span between visualBox[0] and visualBox[6] is
			// dropped, and the 2-second chaseTimer later feeds the return-to-patrol branch in
			// state 2.
			if (MathUtil.abs(target.getX() - position.x) > MathUtil.abs(visualBox[6] - visualBox[0])) {
				stop();
				target = null;
				if (loaded) chaseTimer = 2f;
			} else if (loaded)
				moveTo(target.getX(), target.getY() + target.getBounds()[3] / 2);
		}
		return false;
	}
}
