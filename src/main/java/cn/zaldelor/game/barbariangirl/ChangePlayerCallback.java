/*
 * Script callback that reads x, y and direction from the table in argument 0 and sets them as the
 * player's target on the scene.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class ChangePlayerCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    ChangePlayerCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        DataNode data = (DataNode) call.arg(0);
        float x = DataUtil.asNumber(data.get("x")).floatValue();
        float y = DataUtil.asNumber(data.get("y")).floatValue();
        // The direction is cut to a byte, so only its low eight bits are kept: 257 becomes 1.
        byte type = DataUtil.asNumber(data.get("direction")).byteValue();
        if (null != this.game.scene) {
            // This is skipped while there is no scene, but the three fields above are still read.
            this.game.scene.setPlayerTarget(x, y, type);
        }

        return 0;
    }
}
