/*
 * Script callback that attaches a SceneItem built from a config table to a scene node. The script
 * passes the node as argument 0 and the table as argument 1.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.scene.Node;
import cn.zaldelor.game.screen.SceneItem;

final class AddComponentCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    AddComponentCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        Node actor = (Node) call.arg(0);
        DataNode config = (DataNode) call.arg(1);
        // If either argument is null, nothing is attached, and the call still returns 0.
        if (actor != null && config != null) {
            actor.attach(new SceneItem(config));
        }

        return 0;
    }
}
