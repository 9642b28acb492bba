/*
 * Script callback that hands the table in argument 0 to the game's scene as an obstacle. While the
 * game has no scene, the table is ignored.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class AddLittleAnimationsCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    AddLittleAnimationsCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        DataNode data = (DataNode) call.arg(0);
        if (null != this.game.scene) {
            this.game.scene.addObstacle(data);
        }

        // Returns 0 because no values go back to the script.
        return 0;
    }
}
