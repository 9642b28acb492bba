/*
 * Script callback that reads x, y and a level string from the table in argument 0 and sets them as
 * the scene's goal.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class EndDoorCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    EndDoorCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        DataNode config = (DataNode) call.arg(0);
        // The three fields are read even when there is no scene; only the setGoal call is skipped.
        float x = DataUtil.asNumber(config.get("x")).floatValue();
        float y = DataUtil.asNumber(config.get("y")).floatValue();
        String clz = DataUtil.asString(config.get("level"));
        if (null != this.game.scene) {
            this.game.scene.setGoal(x, y, clz);
        }

        return 0;
    }
}
