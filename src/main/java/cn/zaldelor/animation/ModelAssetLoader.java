/*
 * Parses an .xmod into a texture path and a flat array of part rectangles while the asset manager
 * asks for dependencies. Once that texture is loaded, it builds the ModelAsset from them. The
 * parsed values sit in loader fields between getDependencies and loadSync. Each loadSync therefore
 * uses whatever the latest getDependencies call parsed.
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
 * Loads a .xmod from "data/": the first line names the image (a Texture dependency), each further
 * line is a part: x y width height.
 */
public final class ModelAssetLoader extends AsynchronousAssetLoader<ModelAsset, AssetLoaderParameters<ModelAsset>> {
	private String image;
	private int[] parts;

	public ModelAssetLoader(FileHandleResolver resolver){
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ModelAsset> parameter){
		// The separator swallows whitespace around each newline, including a carriage return
		// before it. Blank lines between parts therefore collapse, and no empty part line is
		// produced.
		String[] lines = resolve("data/" + fileName).readString("UTF-8").trim().split("\\s*\n\\s*");
		image = "data/" + lines[0];
		// Each part takes four ints, and part n occupies indices n*4 to n*4+3, as ModelAsset reads
		// them. For example, a file of 3 lines holds 2 parts, or 8 ints.
		parts = new int[(lines.length - 1) * 4];
		for(int i = 1; i < lines.length; i++){
			String[] values = lines[i].split("\\s+");
			for(int j = 0; j < 4; j++)
				parts[(i - 1) * 4 + j] = Integer.parseInt(values[j]);
		}
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		dependencies.add(new AssetDescriptor(image, Texture.class));
		return dependencies;
	}

	@Override
	public void loadAsync(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ModelAsset> parameter){
	}

	@Override
	public ModelAsset loadSync(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ModelAsset> parameter){
		return new ModelAsset(manager.get(image, Texture.class), parts);
	}
}
