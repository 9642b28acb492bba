/*
 * Script callback that has the scene load a map from a path, a flip flag and a data table, given
 * as arguments 0, 1 and 2.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class MapCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    MapCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        String path = DataUtil.asString(call.arg(0));
        // Argument 1 is cast straight to Boolean, so a number or null there throws before the
        // scene check.
        boolean flip = ((Boolean) call.arg(1)).booleanValue();
        DataNode data = (DataNode) call.arg(2);
        if (null != this.game.scene) {
            this.game.scene.loadMap(path, flip, data);
        }

        return 0;
    }
}
