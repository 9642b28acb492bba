/*
 * Reads a .xmap as one run of whitespace-separated words. The first word is the texture path, and
 * the rest become ints. The ints wait in a field until loadSync turns them into a TileMap, once
 * the texture dependency has loaded. Line breaks carry no meaning, so the grid may wrap in the
 * file in any way.
 */
package cn.zaldelor.animation;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a .xmap from "data/": "image tileWidth tileHeight", then "columns rows", then the tile
 * codes row by row from the top. The image is a Texture dependency.
 */
public final class TileMapLoader extends AsynchronousAssetLoader<TileMap, AssetLoaderParameters<TileMap>> {
	private String image;
	private int[] values;

	public TileMapLoader(FileHandleResolver resolver){
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<TileMap> parameter){
		String[] words = resolve("data/" + fileName).readString("UTF-8").trim().split("\\s+");
		image = "data/" + words[0];
		// values[0] and values[1] are the tile width and height, and values[2] and values[3] are
		// the columns and rows. The tile codes follow.
		values = new int[words.length - 1];
		for(int i = 1; i < words.length; i++)
			values[i - 1] = Integer.parseInt(words[i]);
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		dependencies.add(new AssetDescriptor(image, Texture.class));
		return dependencies;
	}

	@Override
	public void loadAsync(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<TileMap> parameter){
	}

	@Override
	public TileMap loadSync(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<TileMap> parameter){
		int columns = values[2];
		int rows = values[3];
		byte[] tiles = new byte[columns * rows];
		// Each code is narrowed to a byte, so only its low 8 bits survive. For example, a map 3
		// columns by 2 rows reads values[4] through values[9].
		for(int i = 0; i < tiles.length; i++)
			tiles[i] = (byte)values[4 + i];
		return new TileMap(manager.get(image, Texture.class), values[0], values[1], columns, rows, tiles);
	}
}
