/*
 * Schedules a script function to run once after a delay through libGDX's Timer. When it fires, the
 * function gets three nil arguments and its result is dropped.
 */
package cn.zaldelor.animation;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.util.DataUtil;

import com.badlogic.gdx.utils.Timer;

/**
 * game.wait(seconds, fn): calls the script function fn after seconds, on the game's thread.
 */
final class WaitFunction implements ScriptFunction {
	private final GameBase game;

	WaitFunction(GameBase game){
		this.game = game;
	}

	@Override
	public int call(ScriptCall call, int numArgs){
		float seconds = DataUtil.asNumber(call.arg(0)).floatValue();
		final Object function = call.arg(1);
		Timer.schedule(new Timer.Task(){
			@Override
			public void run(){
				// The script engine is fetched from the game when the timer fires, not when wait
				// was called.
				game.getScriptEngine().execute(function, null, null, null);
			}
		}, seconds);
		return 0;
	}
}
