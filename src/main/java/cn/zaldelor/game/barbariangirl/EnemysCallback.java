/*
 * Script callback that passes four tables, arguments 0 to 3, to the scene's loadLevel in the same
 * order.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class EnemysCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    EnemysCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {

        // numArgs is not checked; the four arguments are read by position.
        DataNode data = (DataNode) call.arg(0);
        DataNode walkItems =  (DataNode) call.arg(1);
        DataNode enemyWalk = (DataNode) call.arg(2);
        DataNode items = (DataNode) call.arg(3);
        if (null != this.game.scene) {
            this.game.scene.loadLevel(data, walkItems, enemyWalk, items);
        }

        return 0;
    }
}
