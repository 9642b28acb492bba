package cn.zaldelor.animation;

import com.badlogic.gdx.a.c;

/**
 * Load options for AnimationLoader. preload is always true, so the pages are built during loading.
 */
public final class AnimationParameter extends c{
	final boolean preload;
	
	public AnimationParameter(){
		preload = true;
	}
	
}
