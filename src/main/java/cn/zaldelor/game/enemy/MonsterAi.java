/*
 * Runs a state-machine monster that patrols around its origin, chases the player it detects and
 * makes a three-step charge. updateState runs once per frame: it restores defense outside the
 * charge state, counts down the charge cooldown and dispatches on stateId. setState sets the
 * animation when a state is entered and starts the cooldown on entering state 9. updateAggro picks
 * up the player inside the detection box, faces and chases them, and either charges or calls
 * startAggro. When the player leaves the box and is far enough away, it drops the target.
 */
package cn.zaldelor.game.enemy;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import util.math.MathUtil;

public final class MonsterAi extends Monster {
	private int variant3;
	private int aggroRange = 250;
	/**
	 * Action ids of the charge, played in order: dash, slowdown, finish.
	 */
	private int[] attackSteps = { 3, 2, 1 };
	/**
	 * Seconds, since cooldown is reduced by the frame delta time; it is reloaded on entering state
	 * 9 and the monster can charge again only once it is 0 or less.
	 */
	private float cooldownTime = 15.0F;
	private float cooldown;
	private boolean charging;

	public MonsterAi(int i) {
		super();

		variant3 = i;

		// Any other value keeps the type set by the superclass.
		switch (i) {
		case 1:
			type = 10;
			break;
		case 2:
			type = 11;
			break;
		case 3:
			type = 12;
			break;
		}
	}

	@Override
	public void loadFromConfig(DataNode dataNode) {
		super.loadFromConfig(dataNode);
	}

	@Override
	public void updateState() {
		if (stateId != 9) {
			if (charging) {
				charging = false;
			}

			// 非冲锋状态下恢复防御
			defense = baseDefense;
		}

		PlayerGirl player = BarbarianGirlGame.getInstance().getScene().getPlayer();

		if (cooldown > 0.0F) {
			cooldown -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
		}

		// 状态机
		switch (stateId) {
		case 2:
			if (knockbackBase > 0.0F) {
				knockbackBase = 0.0F;
			}

			// A chaseTimer of -1 marks that the return to patrol already began, so this runs once
			// after the timer goes negative with no target.
			if ((chaseTimer < 0.0F) && (chaseTimer != -1.0F) && (target == null)) {
				setState(3);
				subState = 5;

				// Within two steps of the left end it heads right, and near the right end it heads
				// left; otherwise randomInt picks a side.
				if (MathUtil.abs(position.x - (origin.x - patrolRange)) <= velocity.x * 2.0F)
					moveTo(origin.x + patrolRange, origin.y);
				else if ((MathUtil.abs(position.x - (origin.x + patrolRange)) <= velocity.x * 2.0F)
						|| (MathUtil.randomInt(1, 2) != 1))
					moveTo(origin.x - patrolRange, origin.y);
				else {
					moveTo(origin.x + patrolRange, origin.y);
				}

				chaseTimer = -1.0F;
			}

			updateAggro(player);

			if (subState == 4) {
				attack();

				if (animation.isFinished(attackAnim)) {
					setAction(variant);
				}
			}

			// Gravity applies only while touching neither surface 1 nor surface 5.
			if ((!isTouching(1)) && (!isTouching(5)))
				applyGravity();
			break;
		case 3:
			updateAggro(player);

			if (subState == 5) {
				// Reaching the waypoint pauses the patrol, with chaseTimer set to 5 before the
				// next leg.
				if (isAtWaypoint()) {
					chaseTimer = 5.0F;
					stop();
					return;
				}

				// Turns the vertical speed back toward origin.y, and near it drops to a tiny 0.005
				// step so the monster settles instead of overshooting.
				if (origin.y > position.y) {
					if (speedY >= 0.0F) {
						if (origin.y - position.y < speedY)
							speedY = (MathUtil.abs(origin.y - position.y) == 0.0F ? 0.0F : -0.005F);
					} else
						speedY = -speedY;
				} else if (speedY <= 0.0F) {
					if (MathUtil.abs(origin.y - position.y) < -speedY)
						speedY = (MathUtil.abs(origin.y - position.y) == 0.0F ? 0.0F : 0.005F);
				} else {
					speedY = -speedY;
				}

				// If the monster has drifted outside the patrol span, it turns back toward the far
				// end.
				if (position.x < origin.x - patrolRange)
					moveTo(origin.x + patrolRange, origin.y);
				else if (position.x > origin.x + patrolRange) {
					moveTo(origin.x - patrolRange, origin.y);
				}
			}

			updatePhysics();
			break;
		case 4:
			updatePhysics();
			break;
		case 8:
			// Once hurtTimer is negative, a standing monster stops and an airborne one falls.
			if (hurtTimer < 0.0F) {
				if (isStanding())
					stop();
				else {
					applyGravity();
				}
			}
			updatePhysics();
			break;
		case 9:
			// 冲锋状态，防御减半
			if (!charging) {
				charging = true;
			}

			defense = baseDefense / 2;

			// A hit on the player ends the charge at once with baseDamage, and returning skips the
			// physics step.
			if (overlapsRect(getBoundingBox().getTransformedVertices(), player.getBoundingBox())) {
				player.takeUnguardedHit(baseDamage);
				stop();
				return;
			}

			// During step one the dash runs at twice the base speed in the facing direction; for
			// example, velocity.x 3 gives speedX of ±6.
			if (actionId == attackSteps[0]) {
				// Bit 4 means facing left and bit 8 facing right, while the low two bits choose
				// the vertical sign; a value of 7 leaves speed unchanged.
				switch (flags) {
				case 4:
					speedX = (-(velocity.x * 2.0F));
					speedY = 0.0F;
					break;
				case 5:
					speedX = (-(velocity.x * 2.0F));
					speedY = (velocity.y * 2.0F);
					break;
				case 6:
					speedX = (-(velocity.x * 2.0F));
					speedY = (-(velocity.y * 2.0F));
					break;
				case 8:
					speedX = (velocity.x * 2.0F);
					speedY = 0.0F;
					break;
				case 9:
					speedX = (velocity.x * 2.0F);
					speedY = (velocity.y * 2.0F);
					break;
				case 10:
					speedX = (velocity.x * 2.0F);
					speedY = (-(velocity.y * 2.0F));
				case 7:
				}
			}

			// This halves whatever speed is present at each update during step two, so a speed of
			// 6 becomes 3 and then 1.5 on later frames.
			if (actionId == attackSteps[1]) {
				speedX = ((float) (speedX * 0.5D));
				speedY = ((float) (speedY * 0.5D));
			}

			if ((isAtWaypoint()) && (actionId == attackSteps[0])) {
				setAction(attackSteps[1]);
			}

			if (animation.isFinished(actionId)) {
				if (actionId == attackSteps[1])
					setAction(attackSteps[2]);
				else if (actionId == attackSteps[2]) {
					stop();
				}
			}

			updatePhysics();
			break;
		case 11:
			// dropItems runs once, on the frame shadowWidth first reaches zero or below.
			if (shadowWidth > 0.0F) {
				shadowWidth -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();

				if (shadowWidth <= 0.0F)
					dropItems();
			}
			break;
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 10:
		}
	}

	@Override
	public synchronized void setState(int state) {
		// Re-entering the current state, or asking for state 0, is ignored, so the running
		// animation is not restarted.
		if ((stateId == state) || (state == 0))
			return;
		stateId = state;
		switch (state) {
		case 3:
			setAction(idleAnim);
			break;
		case 4:
			setAction(unitIndex);
			break;
		case 2:
			setAction(variant);
			break;
		case 8:
			setAction(attackAnims[MathUtil.randomInt(0, 1)]);
			break;
		case 9:
			// The cooldown starts when a charge begins, so the next charge can come 15 seconds
			// after this one started.
			cooldown = cooldownTime;
			setAction(attackSteps[0]);
			break;
		case 11:
			setAction(idleState);
			break;
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 10:
		}
	}

	@Override
	public boolean updateAggro(PlayerGirl player) {
		// 检测范围碰到玩家则仇恨
		if (overlapsRect(getHitBox2(), player.getBoundingBox())) {
			if (target == null) {
				target = player;
			}

			if (position.dst(target.getPosition()) > attackRange) {
				// This probes one velocity step ahead in the facing direction; if that is blocked,
				// the monster only turns toward the target and does not move.
				if (isBlockedAt(((flags & 4) != 0) ? (int) -velocity.x
						: (int) velocity.x)) {
					if (target.getX() < position.x) {
						// The mask with 3 keeps the low bits and replaces the facing bit, so only
						// one of 4 and 8 is ever set here.
						if ((flags & 4) == 0)
							flags = (byte) ((flags & 3) | 4);
					} else if ((target.getX() > position.x)
							&& ((flags & 8) == 0)) {
						flags = (byte) ((flags & 3) | 8);
					}

					if (actionId != variant) {
						setAction(variant);
					}

					resetSubState();

					return false;
				}

				// A charge needs the target within aggroRange (250), no charge under way, and the
				// cooldown run out.
				if ((position.dst(target.getPosition()) < aggroRange)
						&& (stateId != 9) && (cooldown <= 0.0F)) {
					setState(9);
				}

				// Aims at the target's vertical middle, half of bounds[3] above its y.
				moveTo(target.getX(), target.getY()
						+ (target.getBounds()[3] / 2));

				resetSubState();

				return false;
			}

			if (target.getX() < position.x) {
				if ((flags & 4) == 0)
					flags = (byte) ((flags & 3) | 4);
			} else if ((target.getX() > position.x) && ((flags & 8) == 0)) {
				flags = (byte) ((flags & 3) | 8);
			}

			startAggro();

			return true;
		}

		if (target != null) {
			// The target is dropped only when its horizontal gap exceeds the span between
			// visualBox entries 0 and 6; otherwise the monster keeps following.
			if (MathUtil.abs(target.getX() - position.x) > MathUtil
					.abs(visualBox[6] - visualBox[0])) {
				stop();
				target = null;
				if (loaded)
					chaseTimer = 2.0F;
			} else {
				moveTo(target.getX(), target.getY());
			}
		}

		return false;
	}
}
