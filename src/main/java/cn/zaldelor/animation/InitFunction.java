package cn.zaldelor.animation;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.util.DataUtil;

/**
 * game.init(width, height): the size the game is laid out for; the scale is the screen's size
 * over it.
 */
final class InitFunction implements ScriptFunction {

	@Override
	public int call(ScriptCall call, int numArgs){
		// E.g. a 960 pixel wide screen laid out for 480 gives scaleX 2; an argument of 0 gives
		// infinity.
		GameBase.scaleX = GameBase.screenWidth / DataUtil.asNumber(call.arg(0)).floatValue();
		GameBase.scaleY = GameBase.screenHeight / DataUtil.asNumber(call.arg(1)).floatValue();
		return 0;
	}
}
