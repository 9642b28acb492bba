/*
 * Script callback that reads argument 0 as a number, cuts it to a byte and sends it to the scene
 * as a command.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class TeachCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    TeachCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        // Values outside the byte range wrap: 200 becomes -56.
        byte type = DataUtil.asNumber(call.arg(0)).byteValue();
        if (null != this.game.scene) {
            this.game.scene.sendCommand(type);
        }

        return 0;
    }
}
