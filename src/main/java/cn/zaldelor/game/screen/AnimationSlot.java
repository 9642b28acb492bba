/*
 * Binds an Animation to one of its indices, calling setFrame(index, 0) on construction so that
 * index starts from frame 0.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;

final class AnimationSlot
{

	final SplashScreen owner;
	private Animation animation;
	private int index;

	public AnimationSlot(SplashScreen screen, Animation ani, int idx)
	{
		owner = screen;
		animation = ani;
		index = idx;
		animation.setFrame(index, 0);
	}

	public Animation getAnimation()
	{
		return animation;
	}

	public int getIndex()
	{
		return index;
	}
}
