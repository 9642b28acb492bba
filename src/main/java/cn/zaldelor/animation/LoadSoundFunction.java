package cn.zaldelor.animation;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.util.DataUtil;

/**
 * game.loadSound(track, file): makes file music track number track (1 menu, 2 in game).
 */
final class LoadSoundFunction implements ScriptFunction {

	@Override
	public int call(ScriptCall call, int numArgs){
		// The track is truncated to an int; registering a track again replaces its file.
		SoundManager.getInstance().setTrack(DataUtil.asNumber(call.arg(0)).intValue(), DataUtil.asString(call.arg(1)));
		return 0;
	}
}
