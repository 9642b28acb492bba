package cn.zaldelor.animation;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

/**
 * The game's asset manager: libGDX's AssetManager (getManager()) with the game's loaders for
 * .xani (Animation), .xmod (ModelAsset) and .xmap (TileMap). load() loads at once and returns the
 * asset; preload() only queues it for update().
 */
public class AssetManager {
	private final com.badlogic.gdx.assets.AssetManager manager = new com.badlogic.gdx.assets.AssetManager();

	public AssetManager(){
		FileHandleResolver resolver = manager.getFileHandleResolver();
		manager.setLoader(Animation.class, new AnimationLoader(resolver));
		manager.setLoader(ModelAsset.class, new ModelAssetLoader(resolver));
		manager.setLoader(TileMap.class, new TileMapLoader(resolver));
	}

	public com.badlogic.gdx.assets.AssetManager getManager(){
		return manager;
	}

	public <T> T load(String name, Class<T> type){
		manager.load(name, type);
		// libGDX counts a reference for each load of a name already loaded, and finishLoadingAsset
		// blocks until this asset and its dependencies are in, so every load must be matched by
		// one unload.
		return manager.finishLoadingAsset(name);
	}

	public <T> T load(String name, Class<T> type, AssetLoaderParameters parameters){
		manager.load(name, type, parameters);
		return manager.finishLoadingAsset(name);
	}

	public <T> T loadAndGet(String name, Class<T> type){
		return load(name, type);
	}

	public <T> void preload(String name, Class<T> type){
		manager.load(name, type);
	}

	/**
	 * Takes a reference, as load() does: the screens unload what they get (a result screen the
	 * level's buttons, a map its map), so each get is paired with an unload; an asset unloaded
	 * since (a screen shown again) is loaded again at once.
	 */
	public <T> T get(String name, Class<T> type){
		return load(name, type);
	}

	public boolean isLoaded(String name){
		return manager.isLoaded(name);
	}

	/** Loads a step of the queue; true once everything queued is loaded. */
	public boolean update(){
		return manager.update();
	}

	/** Loads everything still queued. */
	public void flushAll(){
		manager.finishLoading();
	}

	/** After the GL context came back: atlases that pixel pages were read from are loaded again. */
	public void resume(){
		Animation.resetAll();
	}

	public void unload(String name){
		// Only loaded names are unloaded: libGDX throws for a name it does not know, and a name
		// still queued stays queued.
		if(manager.isLoaded(name))
			manager.unload(name);
	}

	public void unload(Object asset){
		// getAssetFileName gives null for an object the manager does not hold, so null and such
		// objects are ignored.
		String name = asset == null ? null : manager.getAssetFileName(asset);
		if(name != null)
			manager.unload(name);
	}

	public void remove(String name){
		unload(name);
	}

	public void dispose(Object asset){
		unload(asset);
	}

	public void dispose(){
		manager.dispose();
	}
}
