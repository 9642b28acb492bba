/*
 * Builds a new script table from GameBase's static screen size and scale fields and hands it back
 * as this call's only result.
 */
package cn.zaldelor.animation;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

/**
 * game.getScreenInfo(): returns { width, height, scaleX, scaleY }.
 */
final class GetScreenInfoFunction implements ScriptFunction {

	@Override
	public int call(ScriptCall call, int numArgs){
		DataNode info = new DataNode();
		info.set("width", Integer.valueOf(GameBase.screenWidth));
		info.set("height", Integer.valueOf(GameBase.screenHeight));
		info.set("scaleX", Float.valueOf(GameBase.scaleX));
		info.set("scaleY", Float.valueOf(GameBase.scaleY));
		call.setResult(info);
		// Returning 1 makes ScriptCall.results pass the table to Lua. With 0, nothing would be
		// returned.
		return 1;
	}
}
