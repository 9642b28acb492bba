/*
 * Script callback that creates the player on the scene from two tables: data in argument 0 and a
 * script table in argument 1.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class CreatePlayerCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    CreatePlayerCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        DataNode data = (DataNode) call.arg(0);
        DataNode script = (DataNode) call.arg(1);
        if (null != this.game.scene) {
            // Both tables are passed on unchecked, so any null handling is left to createPlayer.
            this.game.scene.createPlayer(data, script);
        }

        return 0;
    }
}
