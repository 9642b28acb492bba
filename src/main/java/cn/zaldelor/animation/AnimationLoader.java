/*
 * Loads an animation through libGDX's asset manager. getDependencies parses the file, keeps the
 * result in a field and names the atlas it needs; loadSync then attaches that atlas and, when
 * preload is set, builds its pages.
 */
package cn.zaldelor.animation;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public final class AnimationLoader extends AsynchronousAssetLoader<Animation, AnimationParameter>{
	/**
	 * Shared between getDependencies and loadSync, so one loader handles one file at a time and
	 * loadSync needs the matching getDependencies call first.
	 */
	private Animation animation;
	
	public AnimationLoader(FileHandleResolver fileHandleResolver) {
		super(fileHandleResolver);
	}

	@Override
	public final Animation loadSync(AssetManager asset, String fileName, FileHandle file, AnimationParameter parameters) {
		AnimationParameter param = (AnimationParameter)parameters;
		animation.setAtlas((ModelAsset)asset.get(animation.getName(), ModelAsset.class));
		if(param != null && param.preload){
			animation.loadPages();
		}
		
		return animation;
	}

	@Override
	public final void loadAsync(AssetManager asset, String fileName, FileHandle file, AnimationParameter parameters) {

	}

	@Override
	public final com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String name, FileHandle file, AnimationParameter parameters) {
		com.badlogic.gdx.utils.Array<AssetDescriptor> result = new com.badlogic.gdx.utils.Array<AssetDescriptor>();
		animation = new Animation(name);
		result.add(new AssetDescriptor(animation.getName(), ModelAsset.class));
		
		return result;
	}

}
