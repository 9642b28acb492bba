/*
 * Shared base for scene actors: it holds position, per-update speeds, facing flags and the current
 * animation action, and moves actors through the scene's tile map. Collision is tile-based:
 * hasObstacleAt, isTouching and touchesTileType read the low six bits of the tiles under the
 * collision box from getBounds, and treat types 1 and 5 as solid. updatePhysics is the main step;
 * it clips horizontal motion with clipMovementX, then sweeps vertically. It reports outcomes back
 * into subclass state machines through stop, applyGravity and setState. moveTo turns a target
 * point into the flags and speeds that this step then applies.
 */
package cn.zaldelor.game.enemy;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import util.math.MathUtil;
import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.TileMap;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.screen.GameScreen2;

public abstract class Actor implements Comparable {
	protected static byte STATE_IDLE = 1;
	protected static byte STATE_WALK = 2;
	protected static byte STATE_JUMP = 3;
	protected boolean noFall;
	protected int actionId;
	protected int stateId;
	protected int subState;
	protected Vector2 position;
	protected Animation animation;
	/**
	 * Per-axis speed magnitudes; moveTo copies them, signed by direction, into speedX and speedY.
	 */
	protected Vector2 velocity;
	/**
	 * Added to position unscaled on every updatePhysics call, so these are distances per update,
	 * not per second; a negative speedY moves down.
	 */
	protected float speedX, speedY;
	protected int type;
	protected float rotation;
	protected float scale = 1.0f;
	// bit 4: facing left, bit 8: facing right, bit 2: moving down, bit 1: moving up
	protected byte flags;
	/**
	 * Written by moveTo and by snapToGround.
	 */
	protected Vector2 targetPosition;
	protected boolean gravityEnabled;
	protected float gravityScale;
	protected boolean frozen;
	protected float maxFallSpeed;
	protected float friction;
	protected boolean dying;

	// Tile types 1 and 5 (lower 6 bits of a tile) are solid.
	private static boolean hasObstacleAt(float x, float top, final float bottom) {
		// Any x left of the map counts as blocked, which is what lets clipMovementX stop actors at
		// the left border.
		if (x < 0) {
			return true;
		} else {
			TileMap map = BarbarianGirlGame.getInstance().getScene().getTileMap();
			int col = map.getColumn(x);
			int startRow = map.getRow(top);
			// The bottom's own row is excluded; only the rows from top's row down to the one
			// before bottom's row are checked.
			int endRow = map.getRow(bottom) - 1;
			for (int row = startRow; row <= endRow; row++) {
				int tile = map.getTile(row, col) & 63;
				if (tile == 5 || tile == 1) {
					return true;
				}
			}
			return false;
		}
	}

	// Tests every edge pair of two closed polygons given as flat x,y arrays;
	// the first intersection found is stored in hitPoint.
	protected static boolean polygonsIntersect(float[] polyA, float[] polyB, Vector2 hitPoint) {
		int sizeA = polyA.length;
		int sizeB = polyB.length;
		float ax1, ay1, ax2, ay2, bx1, by1, bx2, by2;
		for (int i = 0; i < sizeA; i += 2) {
			ax1 = polyA[i];
			ay1 = polyA[i + 1];
			// The last vertex pairs with the first to close the polygon.
			if (i >= sizeA - 2) {
				ax2 = polyA[0];
				ay2 = polyA[1];
			} else {
				ax2 = polyA[i + 2];
				ay2 = polyA[i + 3];
			}
			for (int j = 0; j < sizeB; j += 2) {
				bx1 = polyB[j];
				by1 = polyB[j + 1];
				if (j >= sizeB - 2) {
					bx2 = polyB[0];
					by2 = polyB[1];
				} else {
					bx2 = polyB[j + 2];
					by2 = polyB[j + 3];
				}
				// Cross-product denominator of the two segment equations; zero means the edges are
				// parallel or collinear, and such pairs never count as a hit.
				float divisor = (by2 - by1) * (ax2 - ax1) - (bx2 - bx1) * (ay2 - ay1);
				boolean hit = false;
				if (divisor != 0) {
					float uA = ((bx2 - bx1) * (ay1 - by1) - (by2 - by1) * (ax1 - bx1)) / divisor;
					float uB = ((ax2 - ax1) * (ay1 - by1) - (ax1 - bx1) * (ay2 - ay1)) / divisor;
					// uA and uB are the fractions along edge A and edge B where the lines meet,
					// and both lying in [0,1] means the segments cross. Example: A (0,0)-(2,0) and
					// B (1,-1)-(1,1) give divisor 4, uA 0.5 and uB 0.5, so the hit point is (1,0).
					if (!(uA < 0 || uA > 1 || uB < 0 || uB > 1)) {
						hit = true;
						if (hitPoint != null) {
							hitPoint.set(ax1 + (ax2 - ax1) * uA, ay1 + (ay2 - ay1) * uA);
						} 
					}
				}
				if (hit) {
					return true;
				}
			}
		}
		// Only crossing edges are detected, so a polygon lying wholly inside the other returns
		// false.
		return false;
	}

	/**
	 * Scans the tile row at bounds[1] + bounds[3], the box's upper edge, across every column the
	 * box spans; returns false when there is no collision box.
	 */
	private boolean touchesTileType(final int tileType) {
		TileMap map = BarbarianGirlGame.getInstance().getScene().getTileMap();
		int[] bounds = getBounds();
		if (bounds != null) {
			int col = map.getColumn(bounds[0]);
			int col2 = map.getColumn(bounds[0] + bounds[2]);
			int row = map.getRow(bounds[1] + bounds[3]);
			while (col <= col2) {
				int tile = map.getTile(row, col) & 63;
				if (tile == tileType) {
					return true;
				}
				col += 1;
			}
		}
		return false;
	}

	public final void freeze() {
		frozen = true;
	}

	public final void unfreeze() {
		frozen = false;
	}

	public final int getType() {
		return type;
	}

	public final Vector2 getPosition() {
		return position;
	}

	public final int getFlags() {
		return flags;
	}

	public final float getX() {
		return position.x;
	}

	public final float getY() {
		return position.y;
	}

	public final int getActionId() {
		return actionId;
	}

	public final int getStateId() {
		return stateId;
	}

	/**
	 * Order matters here: the player is clamped to the map before gravity, horizontal movement is
	 * clipped before vertical movement, and the vertical sweep runs before position.y is changed.
	 */
	public final void updatePhysics() {
		// A resting actor with no speed skips physics entirely, including the fall check below, so
		// a speed must be set (applyGravity, moveTo, pushHorizontal) before it can start falling.
		if (speedX == 0 && speedY == 0) {
			return;
		}
		if (this instanceof PlayerGirl) {
			GameScreen2 scene = BarbarianGirlGame.getInstance().getScene();
			// Keeps the player's box below the map's originY; if the box pokes above it, the
			// player is pushed back down and starts falling.
			if (position.y + getBounds()[3] > scene.getTileMap().getOriginY()) {
				position.y = scene.getTileMap().getOriginY() - getBounds()[3];
				applyGravity();
			}
			// Speed toward either map edge is zeroed once the box's half-width passes that edge,
			// with position.x treated as the centre; speed away from the edge is kept.
			if (position.x - getBounds()[2] / 2 < 0 && speedX < 0) {
				speedX = 0;
			}
			if (position.x + getBounds()[2] / 2 > BarbarianGirlGame.getInstance().getScene().getTileMap().getWidth()
					&& speedX > 0) {
				speedX = 0;
			}
		}
		if (gravityEnabled) {
			// speedY == 0 is the grounded branch: only the clipped horizontal move is applied. The
			// actor then starts falling if no type 1 or 5 tile lies in its bottom row, unless it
			// is exempt (noFall, state 10 or 16, a projectile, or dying).
			if (speedY == 0) {
				position.x += clipMovementX(speedX, 0);
				if (!noFall && stateId != 10 && stateId != 16 && !(this instanceof Projectile) && !dying
						&& !isTouching(1) && !isTouching(5)) {
					// A charging boss that runs off a ledge halts horizontally instead of falling.
					if (this instanceof BossMonster && ((BossMonster) this).isCharging()) {
						speedX = 0;
					} else {
						applyGravity();
					}
				}
			} else {
				TileMap map = BarbarianGirlGame.getInstance().getScene().getTileMap();
				float delta = clipMovementX(speedX, speedY);
				position.x += delta;
				int[] bounds = getBounds();
				int col = map.getColumn(bounds[0]);
				int col2 = map.getColumn(bounds[0] + bounds[2]);
				// Falling: rows are scanned from the box's lower edge to where that edge will be
				// after this step, across all spanned columns; the first type 1 or 5 tile lands
				// the actor.
				if (speedY < 0) {
					int startRow = map.getRow(bounds[1]);
					int endRow = map.getRow(bounds[1] + speedY);
					for (int row = startRow; row <= endRow; row++) {
						for (int c = col; c <= col2; c++) {
							int tile = map.getTile(row, c);
							if ((tile & 63) == 5 || (tile & 63) == 1) {
								// Snaps the bounds edge to the solid row; position.y keeps its
								// offset from bounds[1].
								float targetY = map.getOriginY() - row * map.getTileHeight();
								position.y = targetY + (position.y - bounds[1]);
								// A player in subState 4 goes to state 2 unless a skill or guard
								// is active, and returns without stop(). A player with an active
								// skill also returns and keeps its speed.
								if (this instanceof PlayerGirl) {
									if (subState == 4) {
										if (!((PlayerGirl) this).isSkillActive() && !((PlayerGirl) this).isGuarding()) {
											setState(2);
										}
										return;
									} else if (((PlayerGirl) this).isSkillActive()) {
										return;
									}
								} else if (!dying) {
									// A charging boss that lands spawns a type-3 bullet effect at
									// its position if one is idle, ends the charge and fires its
									// skill, then falls through to stop().
									if (this instanceof BossMonster && ((BossMonster) this).isCharging()) {
										Bullet obs = Bullet.claimIdle(3);
										if (obs != null) {
											obs.onEffect(1, position.cpy(), 0);
										}
										((BossMonster) this).stopCharge();
										((BossMonster) this).bossSkill();
									} else if (this instanceof RushEnemy && stateId == 9) {
										speedX = 0;
										speedY = 0;
										return;
									}
								} else {
									// Dying actors lose only speedY and keep speedX.
									speedY = 0;
									return;
								}
								// Every other landing ends in stop(), which zeroes both speeds and
								// sets state 2.
								stop();
								return;
							}
						}
					}
				} else {
					// Rising: rows are scanned upward from the box's upper edge. Tiles 0 and 1 let
					// the actor pass, so type 1 can be jumped through from below yet stood on from
					// above, while any other type acts as a ceiling.
					int startRow = map.getRow(bounds[1] + bounds[3]);
					int endRow = map.getRow(bounds[1] + bounds[3] + speedY);
					for (int row = startRow; row >= endRow; row--) {
						for (int c = col; c <= col2; c++) {
							int tile = map.getTile(row, c) & 63;
							if (tile == 0 || tile == 1) {
								continue;
							}
							// Places the box just under the blocking row, keeping position's
							// offset from bounds[1].
							float targetY = map.getOriginY() - row * map.getTileHeight() - bounds[3];
							position.y = targetY + (position.y - bounds[1]);
							speedY = 0;
							if (this instanceof PlayerGirl) {
								if (subState == 4) {
									speedX = 0;
									speedY = 0;
								}
								if (((PlayerGirl) this).isSkillActive()) {
									return;
								}
							} else if (this instanceof BossMonster && ((BossMonster) this).isCharging()) {
								speedY = 0;
								return;
							} else if (this instanceof RushEnemy && stateId == 9) {
								speedX = 0;
								speedY = 0;
								return;
							} else if (dying) {
								speedY = 0;
								return;
							}
							// Other actors start falling at once.
							applyGravity();
							return;
						}
					}
				}
				// No tile was hit, so the full vertical step is taken.
				position.y += speedY;
				if (this instanceof Monster && !dying) {
					// Living monsters accelerate downward by 0.2 per update, and the fall speed is
					// capped at -15.
					speedY -= 0.2f;
					speedY = speedY < -15.0f ? -15.0f : speedY;
					// A boss charging to a target never descends: speedY is pinned to 0 once it
					// turns negative, which sends the boss through the grounded branch on the next
					// update.
					if (speedY < 0 && this instanceof BossMonster && ((BossMonster) this).isChargingToTarget()) {
						speedY = 0;
					}
				}
			}
		} else {
			// Without gravity, a monster touching type 5 at its lower row cannot move down, but it
			// may still move up or sideways.
			if (isTouching(5) && this instanceof Monster) {
				if (speedY < 0) {
					position.x += speedX;
					position.y += 0;
				} else {
					position.x += speedX;
					position.y += speedY;
				}
			} else {
				position.x += speedX;
				position.y += speedY;
			}
		}
	}

	/**
	 * Returns {x, y, width, height} as ints, or null when the current action has no collision box.
	 * The offsets become absolute by adding the truncated position only when facing bit 4 or 8 is
	 * set; a left-facing projectile is also shifted right by its width.
	 */
	public final int[] getBounds() {
		int[] bounds = null;
		float[] bbox = animation.getCollisionBox(actionId);
		if (bbox != null) {
			int x = (int) position.x;
			int y = (int) position.y;
			if (this instanceof Projectile) {
				if ((flags & 8) != 0) {
					bbox[0] = x + bbox[0];
					bbox[1] = bbox[1] + y;
				} else if ((flags & 4) != 0) {
					bbox[0] = x + bbox[0] + bbox[2];
					bbox[1] = bbox[1] + y;
				}
			} else {
				if ((flags & 8) != 0) {
					bbox[0] = x + bbox[0];
					bbox[1] = bbox[1] + y;
				} else if ((flags & 4) != 0) {
					bbox[0] = x + bbox[0];
					bbox[1] = bbox[1] + y;
				}
			}
			bounds = new int[] { (int) bbox[0], (int) bbox[1], (int) bbox[2], (int) bbox[3] };
		}
		return bounds;
	}

	public final boolean isBlockedAhead() {
		int[] bounds = getBounds();
		int dx = (int) speedX;
		int dy = (int) speedY;
		// Probes the column just past the right edge and the column at the left edge, each moved
		// by the truncated speeds, over the box's vertical span shifted by speedY.
		return hasObstacleAt(bounds[0] + bounds[2] + dx, bounds[1] + bounds[3] + dy, bounds[1] + dy) || hasObstacleAt(bounds[0] + dx, bounds[1] + bounds[3] + dy, bounds[1] + dy);
	}

	public final boolean isStanding() {
		return isTouching(1) || isTouching(5);
	}

	// True unless the tile column one tile ahead in the facing direction is free.
	protected final boolean isAtEdge() {
		int[] bounds = getBounds();
		TileMap tileMap = BarbarianGirlGame.getInstance().getScene().getTileMap();
		// With neither facing bit set, no probe runs and the result is true.
		if ((flags & 4) != 0) {
			if (!hasObstacleAt((int) (bounds[0] - tileMap.getTileWidth()), bounds[1] + bounds[3], bounds[1])) {
				return false;
			}
		} else if ((flags & 8) != 0) {
			if (!hasObstacleAt((int) (bounds[0] + bounds[2] + tileMap.getTileWidth()), bounds[1] + bounds[3], bounds[1])) {
				return false;
			}
		}
		return true;
	}

	public final float getSpeed(boolean absoulte) {
		return absoulte ? Math.abs(speedX) : speedX;
	}

	public final void setFlags(byte flags) {
		this.flags = flags;
	}

	public abstract void update(final float delta);

	public void moveTo(final float targetX, final float targetY) {
		targetPosition.x = targetX;
		targetPosition.y = targetY;
		// Facing is re-aimed only when the target is more than 10 units away horizontally, and
		// this replaces every other flag bit. An exact x match keeps just the facing bits, and any
		// other distance within 10 leaves the flags unchanged.
		if (MathUtil.abs(position.x - targetX) > 10.0f) {
			flags = (byte) (targetX < position.x ? 4 : 8);
		} else if (position.x == targetX) {
			flags &= 4 | 8;
		}
		// Vertical bits are added only for actors without gravity, or for dying ones: 2 when the
		// target is lower, 1 otherwise.
		if (!gravityEnabled && position.y != targetY) {
			flags = (byte) (flags | (targetY < position.y ? 2 : 1));
		}
		if (dying && position.y != targetY) {
			flags = (byte) (flags | (!(targetY < position.y) ? 1 : 2));
		}
		// Each case combines a facing bit with an optional vertical bit. For example, 6 = left (4)
		// + down (2) gives speedX -velocity.x and speedY -velocity.y. Unlisted values, such as 0,
		// leave the speeds unchanged.
		switch (flags) {
			case 4:
				speedX = -velocity.x;
				speedY = 0;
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
				speedY = 0;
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
		// A non-rush actor already in state 9 keeps its state. Otherwise state 3 is entered, and
		// subState is reset unless it is 5.
		if (this instanceof RushEnemy || stateId != 9) {
			setState(3);
			if (subState != 5) {
				subState = 0;
			}
		}
	}

	public abstract void setState(int state);

	public void render(Camera camera, SpriteBatch batch) {
		if(animation != null) {
			// Facing left (bit 4) draws the frame mirrored horizontally.
			animation.draw(actionId, batch, position.x, position.y, scale, scale, rotation, (flags & 4) != 0, false);
		}
	}

	// Searches the tile column at xLeft for a free row and stores the matching y in targetPosition.
	protected final boolean snapToGround(int xLeft, int yTop, int yBottom) {
		// Negative x is rejected here, whereas hasObstacleAt treats it as blocked.
		if (xLeft < 0) {
			return false;
		}
		TileMap map = BarbarianGirlGame.getInstance().getScene().getTileMap();
		int col = map.getColumn(xLeft);
		int startRow = map.getRow(yTop);
		int endRow = map.getRow(yBottom) - 1;
		// The search runs from yTop's row toward yBottom's row minus one, in whichever direction
		// that is, skipping solid rows (types 1 and 5). It returns false when the two rows are
		// equal or every row is solid.
		if (startRow > endRow) {
			while (startRow >= endRow) {
				int tile = map.getTile(startRow, col) & 63;
				if (tile == 5 || tile == 1) {
					startRow--;
				} else {
					// Fails while the box's upper row touches a solid tile; otherwise the free
					// row's y is stored.
					if (touchesTileType(5) || touchesTileType(1)) {
						return false;
					}
					targetPosition.y = map.getOriginY() - startRow * map.getTileHeight();
					return true;
				}
			}
		} else if (startRow < endRow) {
			while (startRow <= endRow) {
				int tile = map.getTile(startRow, col) & 63;
				if (tile == 5 || tile == 1) {
					startRow += 1;
				} else {
					// This direction checks the box's lower row instead and stores a y lowered by
					// the box height.
					if (isTouching(5) || isTouching(1)) {
						return false;
					}
					targetPosition.y = map.getOriginY() - startRow * map.getTileHeight() - getBounds()[3];
					return true;
				}
			}
		}
		return false;
	}

	protected final float clipMovementX(final float deltaX, final float deltaY) {
		// The result is how much of deltaX may be applied: all of it when the path is clear or
		// there is no collision box, and 0 when blocked, except at the left border. deltaY shifts
		// the probed rows so the check matches where the box will be vertically.
		float clipped = 0;
		if (deltaX != 0) {
			int[] bounds = getBounds();
			if (bounds != null) {
				if (deltaX > 0) {
					if (hasObstacleAt(bounds[0] + bounds[2] + deltaX, bounds[1] + bounds[3] + deltaY,
							bounds[1] + deltaY)) {
						// A player whose upper row touches no type 1 or 5 tile, and that is not in
						// state 12, is turned to face the way it was moving, keeping its vertical
						// bits. It then enters state 16, which updatePhysics exempts from falling.
						if (this instanceof PlayerGirl && stateId != 12 && !touchesTileType(1)
								&& !touchesTileType(5)) {
							if (deltaX > 0) {
								if ((flags & 4) != 0) {
									flags = (byte) ((flags & (1 | 2)) | 8);
								}
							} else if ((flags & 8) != 0) {
								flags = (byte) ((flags & (1 | 2)) | 4);
							}
							setState(16);
						}
						// Dying monsters may try to evade and then take state 17; a rushing enemy
						// in state 9 loses only its horizontal speed; an actor in state 3 or
						// subState 5 stops.
						if (this instanceof Monster && dying) {
							if (((Monster) this).tryEvadeObstacle()) {
								setState(17);
							}
						} else if (this instanceof RushEnemy && stateId == 9) {
							speedX = 0;
						} else if (stateId == 3 || subState == 5) {
							stop();
						}
						clipped = 0;
					} else {
						clipped = deltaX;
					}
				} else {
					if (hasObstacleAt(bounds[0] + deltaX, bounds[1] + bounds[3] + deltaY, bounds[1] + deltaY)) {
						if (this instanceof PlayerGirl && stateId != 12 && !touchesTileType(1)
								&& !touchesTileType(5)) {
							if (deltaX > 0) {
								if ((flags & 4) != 0) {
									flags = (byte) ((flags & (1 | 2)) | 8);
								}
							} else if ((flags & 8) != 0) {
								flags = (byte) ((flags & (1 | 2)) | 4);
							}
							setState(16);
						}
						// At the left border the move stops the box's left edge at 0.
						if (bounds[0] + deltaX <= 0) {
							// Example: bounds[0] 3 with deltaX -5 would reach -2, so the move
							// becomes -3.
							clipped = -bounds[0];
						} else {
							clipped = 0;
						}
						if (this instanceof Monster && dying) {
							if (((Monster) this).tryEvadeObstacle()) {
								setState(17);
							}
						} else if (this instanceof RushEnemy && stateId == 9) {
							speedX = 0;
						} else if (stateId == 3 || subState == 5) {
							stop();
						}
					} else {
						clipped = deltaX;
					}
				}
			} else {
				clipped = deltaX;
			}
		}
		return clipped;
	}

	public final void setPosition(final Vector2 pos) {
		position = pos;
	}

	protected final boolean isDifferentLayer(final Actor actor) {
		// True only when the facing-left bits differ and the two x values are unequal.
		return (flags & 4) != (actor.flags & 4) 
		&& (position.x < actor.position.x || position.x > actor.position.x);
	}

	public Polygon getHitBox() {
		return animation == null ? null : animation.getPolygon(actionId, position.x, position.y,
				scale, scale, rotation, false);
	}

	public int compareTo(Object otherObject) {
		Actor other = (Actor) otherObject;
		if (other != this) {
			// Higher y sorts first, so a sort gives descending y; equal y and self-comparison both
			// give 0.
			if (position.y > other.position.y) {
				return -1;
			} else if (position.y < other.position.y) {
				return 1;
			}
		}
		return 0;
	}

	public Polygon getBoundingBox() {
		return animation == null ? null : animation.getPolygon(actionId, position.x, position.y,
				scale, scale, rotation, false, false);
	}

	public abstract void dispose();

	public final void pushHorizontal(final int distance) {
		// Zeroing speedY puts the actor in the grounded branch of updatePhysics, where the push is
		// clipped against walls.
		speedX = distance;
		speedY = 0;
	}

	public final void setAction(final int actionId) {
		// Ignored while frozen; otherwise the new action restarts at frame 0.
		if (!frozen) {
			this.actionId = actionId;
			animation.setFrame(actionId, 0);
		}
	}

	public final boolean isTouching(final int tileType) {
		TileMap map = BarbarianGirlGame.getInstance().getScene().getTileMap();
		int[] bounds = getBounds();
		if (bounds != null) {
			int col = map.getColumn(bounds[0]);
			int col2 = map.getColumn(bounds[0] + bounds[2]);
			// Reads only the tile row at bounds[1], the box's lower edge, across every spanned
			// column; this is the ground test used by isStanding and updatePhysics.
			int row = map.getRow(bounds[1]);
			while (col <= col2) {
				int tile = map.getTile(row, col) & 63;
				if (tile == tileType) {
					return true;
				}
				col += 1;
			}
		}
		return false;
	}

	public final boolean isBlockedAt(int x) {
		int[] bounds = getBounds();
		// Same probe as isBlockedAhead, but shifted only by x and with no vertical offset.
		return hasObstacleAt(bounds[0] + bounds[2] + x, bounds[1] + bounds[3] + 0, bounds[1] + 0)
				|| hasObstacleAt(bounds[0] + x, bounds[1] + bounds[3] + 0, bounds[1] + 0);
	}

	public final void resetSubState() {
		subState = 0;
	}

	public final void stop() {
		speedX = 0;
		speedY = 0;
		subState = 0;
		setState(2);
	}

	public final void applyGravity() {
		// A nonzero speedY routes the next updatePhysics into the airborne branch. State 4 is set
		// unless this is a player with a skill active.
		speedY -= 0.1f;
        if (!(this instanceof PlayerGirl && ((PlayerGirl) (this)).isSkillActive()))
            setState(4);
	}
}
