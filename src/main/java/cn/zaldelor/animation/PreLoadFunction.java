package cn.zaldelor.animation;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.util.DataUtil;

import com.badlogic.gdx.graphics.Texture;

/**
 * game.preLoad(name, ...): loads each named asset at once, the type told by its suffix: .png
 * (from "data/"), .xani, .xmod, .xmap.
 */
final class PreLoadFunction implements ScriptFunction {

	@Override
	public int call(ScriptCall call, int numArgs){
		AssetManager assets = GameBase.getRenderer();
		for(int i = 0; i < numArgs; i++){
			String name = DataUtil.asString(call.arg(i));
			if(name.endsWith(".png"))
				assets.load("data/" + name, Texture.class);
			else if(name.endsWith(".xani"))
				assets.load(name, Animation.class);
			else if(name.endsWith(".xmod"))
				assets.load(name, ModelAsset.class);
			else if(name.endsWith(".xmap"))
				assets.load(name, TileMap.class);
		}
		return 0;
	}
}
