/*
 * Eases value toward goal with a step that grows by stepIncrement on each update, snapping to goal
 * on the last step. It can stop early at a nonzero limit. When another follower is attached, its
 * target is rotated around this target by value plus offset degrees at a fixed distance. setTarget
 * must come before attachTo, which reads both targets.
 */
package cn.zaldelor.game.enemy;

import util.math.MathUtil;

public final class Follower {
	private Follower parent;
	private float value;
	private com.badlogic.gdx.math.Vector2 target;
	private float step;
	private float stepIncrement;
	private float goal;
	private float offset;
	private boolean done;
	private float scale;
	private float maxLimit;
	private float minLimit;
	
	public final void update() {
		if (!done) {
			// A limit of 0 is ignored. setLimits makes ±30 active, ending the motion once value
			// passes a limit that goal lies beyond.
			if (goal > maxLimit && maxLimit != 0 && value > maxLimit) done = true;
			else if (goal < minLimit && value < minLimit && minLimit != 0) done = true;
			else {
				if (goal > value) {
					// With value 0, goal 10, step 4 and increment 1, value goes 4, then 9, then
					// the gap of 1 is under 6, so it snaps to 10 and finishes.
					if (goal - value >= step) value += step;
					else {
						float g = goal, v = value;
						done = true;
						value = goal;
					}
				} else if (value - goal >= step) value -= step;
				else {
					float v = value, g = goal;
					done = true;
					value = goal;
				}
				
				// keep the attached follower at the same distance, rotated by the current value
				if (parent != null) {
					// Distance is measured again on every update, so the attached target keeps
					// whatever spacing it currently has.
					float distance = target.cpy().sub(parent.target).len();
					float x = (float) (MathUtil.cos(MathUtil.toRadians(value + offset)) * distance);
					float y = (float) (MathUtil.sin(MathUtil.toRadians(value + offset)) * distance);
					parent.target.set(x + target.x, y + target.y);
				}
				
				step += stepIncrement;
			}
		}
	}
	
	public final void attachTo(Follower parent) {
		this.parent = parent;
		// libGDX angle() gives degrees, so offset is the attached target's starting direction from
		// this target.
		offset = parent.target.cpy().sub(target).angle();
	}
	
	public final void setTarget(com.badlogic.gdx.math.Vector2 target) {
		this.target = target;
	}
	
	public final float getValue() {
		return value;
	}
	
	public final com.badlogic.gdx.math.Vector2 getTarget() {
		return target;
	}
	
	public final void resetScale() {
		scale = step = 1f;
	}
	
	public final void setLimits() {
		maxLimit = 30f;
		minLimit = -30f;
	}
	
}
