/*
 * Loader options; preload is always true, so pages are built on load.
 */
package cn.zaldelor.animation;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public final class AnimationParameter extends AssetLoaderParameters<Animation>{
	final boolean preload;
	
	public AnimationParameter(){
		preload = true;
	}
	
}
