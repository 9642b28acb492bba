/*
 * Drives an area attack bullet that plays its animation each update and, while active, hits
 * targets that overlap it. A nonzero skillIndex makes it damage monsters whose bounding polygon
 * overlaps its hit box. The same pass clears enemy projectiles that overlap it. A skillIndex of 0
 * instead strikes the player once for 100 and resets. When the animation for actionId finishes,
 * every per-use field is cleared and the bullet resets. onEffect starts a new use by setting
 * action, position, scale and rotation.
 */
package cn.zaldelor.game.enemy;

import java.util.Collection;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.GameScreen2;
import util.collection.IntMap;

public final class AreaAttack extends Bullet {
	private boolean active;
	private int skillIndex;
	private Projectile owner;
	/**
	 * Keyed by entity, with the stored value unused; it is cleared when the animation ends, so a
	 * monster can be hit again on a later use.
	 */
	private IntMap hitTargets = new IntMap();

	@Override
	public final void setState(int state) {
	}

	@Override
	public final void update(float dt) {
		animation.advance(dt);

		if (active) {
			if (skillIndex != 0) {
				com.badlogic.gdx.math.Polygon hitZone = getHitBox();

				GameScreen2 screen = BarbarianGirlGame.getInstance().getScene();
				for (Actor ent : (Collection<Actor>) screen.getEntities()) {
					if (ent instanceof Bullet)
						continue;
					if (ent instanceof ScenePropActor)
						continue;
					if (ent instanceof Projectile)
						continue;

					// 检测碰撞
					if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(hitZone, ent.getBoundingBox())) {
						// 这里只能攻击到怪物
						if ((!(ent instanceof Monster))
								|| ((((Monster) ent).getStateId() == 1)
										|| (((Monster) ent).getStateId() == 11) || (((Monster) ent)
										.getStateId() == 0))) {
							continue;
						}

						// Only action 7 hits each monster once; any other action deals damage on
						// every update while the shapes still overlap.
						if (actionId == 7) {
							// 不重复攻击
							if (hitTargets.containsKey(ent)) {
								continue;
							}

							hitTargets.put(ent, 0);

							((Monster) ent).resetShield();
							((Monster) ent).setShadowAlpha((float) owner.getPower());
							((Monster) ent).resetDrawCount();
						}

						((Monster) ent).takeDamage((byte) owner.getType(),
								owner.getPower(), owner.isReversed(),
								screen.getPlayer());

						// claimIdle may give null, in which case the blood effect is skipped but
						// the damage still stands.
						Bullet bloodBlood = claimIdle(0);
						if (bloodBlood != null) {
							bloodBlood.onEffect(4, ent.position.cpy(),
									0.0F);
						}
					}
				}

				// 检测与投射物的碰撞
				for (Projectile bomb : (Iterable<Projectile>) Projectile.getInstances()) {
					// Free projectiles and those in mode 0 are left alone.
					if ((!bomb.isFree()) && (bomb.getMode() != 0)) {
						if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(hitZone, bomb.getBoundingBox())) {
							bomb.spawnEffect(bomb);
							bomb.reset();
						}
					}
				}
			} else {
				PlayerGirl player = BarbarianGirlGame.getInstance().getScene()
						.getPlayer();

				if (com.badlogic.gdx.math.Intersector.overlapConvexPolygons(getBoundingBox(), player.getBoundingBox())) {
					player.takeUnguardedHit(100);
					reset();
					// Returning here skips the animation-finished cleanup for this frame, since
					// reset already ran.
					return;
				}
			}
		}

		if (animation.isFinished(actionId)) {
			active = false;
			skillIndex = -1;
			owner = null;
			hitTargets.clear();
			boss = false;
			reset();
		}
	}

	@Override
	public final void onEffect(int actionId, com.badlogic.gdx.math.Vector2 position, float angle) {
		boss = false;
		this.actionId = actionId;
		// The passed vector is stored as is, which is why the caller above hands in a copy of the
		// monster's position.
		this.position = position;
		scale = 2.0F;
		rotation = angle;

		if (animation != null)
			animation.setFrame(this.actionId, 0);
	}

	@Override
	public final void dispose() {
		if (animation != null) {
			Animation.unload(animation);
		}
		animation = null;
	}
}
