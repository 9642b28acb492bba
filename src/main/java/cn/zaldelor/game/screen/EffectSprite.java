/*
 * Plays an animation once at a fixed origin, angle and scale, then removes itself from its
 * GameScreen2's particleEmitters and unloads the animation. update must run every frame for the
 * end to be noticed, and draw multiplies the scale by the camera zoom.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;

final class EffectSprite {
	private Animation anim;

	private float originX;

	private float originY;

	private float angle;

	private float scaleX;

	private float scaleY;

	GameScreen2 owner;

	private int frameIndex;

	private boolean started;

	private boolean finished;

	public final void update (float delta) {
		anim.advance(delta);
		// started is set once the extracted frame index reaches 1, so the initial 0 is not taken
		// for the return to 0 that marks the end of one playthrough.
		if (Animation.extractFrameIndex((short) anim.getPlayState(frameIndex)) == 1)
			started = true;
		if (started && Animation.extractFrameIndex((short) anim.getPlayState(frameIndex)) == 0)
			finished = true;

		if (finished) {
			owner.particleEmitters.remove(this);
			Animation.unload(anim);
		}
	}

	public final void draw (com.badlogic.gdx.graphics.OrthographicCamera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		if (anim == null)
			return;

		// 使用相同的缩放
		anim.draw(frameIndex, batch, originX, originY, camera.zoom * scaleX, camera.zoom * scaleY, angle, true, false);
	}
}
