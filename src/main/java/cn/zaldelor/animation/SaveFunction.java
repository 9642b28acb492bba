/*
 * Script binding that makes the given GameBase write its save file at once, and gives the script
 * no result.
 */
package cn.zaldelor.animation;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

/**
 * game.save(): writes the save file now.
 */
final class SaveFunction implements ScriptFunction {
	private final GameBase game;

	SaveFunction(GameBase game){
		this.game = game;
	}

	@Override
	public int call(ScriptCall call, int numArgs){
		game.saveToFile();
		return 0;
	}
}
