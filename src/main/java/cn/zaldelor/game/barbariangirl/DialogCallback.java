/*
 * Script callback that builds a speech bubble from the table in argument 0 and adds it as a child
 * of the scene.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.game.screen.SpeechBubble;

final class DialogCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    DialogCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        if (null != this.game.scene) {
            DataNode data = (DataNode) call.arg(0);
            // A new bubble is made and added on every call, so each call adds one more child to
            // the scene.
            SpeechBubble bubble = new SpeechBubble();
            bubble.loadConfig(data);
            this.game.scene.addChild(bubble);
        }

        return 0;
    }
}
