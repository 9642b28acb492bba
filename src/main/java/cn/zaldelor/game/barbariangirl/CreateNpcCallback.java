/*
 * Script callback that adds the table in argument 0 to the scene through addItem. It does nothing
 * while the scene is null.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class CreateNpcCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    CreateNpcCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        DataNode data = (DataNode) call.arg(0);
        if (null != this.game.scene) {
            this.game.scene.addItem(data);
        }

        // Returns 0 because no result goes back.
        return 0;
    }
}
