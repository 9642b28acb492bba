/*
 * Script callback that reads argument 0 as a string and sets it as the channel name on the shared
 * ChannelManager.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.game.channel.ChannelManager;

final class ChannelCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    ChannelCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int i) {
        String method = DataUtil.asString(call.arg(0));
        // Unlike the scene callbacks, this needs no scene, so it works before loadSaveData.
        ChannelManager.getInstance().setChannelName(method);
        return 0;
    }
}
