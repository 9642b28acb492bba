/*
 * Script callback that adds children to the scene from the table in argument 0 and does nothing
 * while no scene exists.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class CreateLayerCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    CreateLayerCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        if (null != this.game.scene) {
            // The argument is read only after the scene check, unlike most callbacks here.
            DataNode data = (DataNode) call.arg(0);
            this.game.scene.addChildren(data);
        }

        return 0;
    }
}
