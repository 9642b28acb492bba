/*
 * Script callback that takes a Boolean in argument 0 and sets it as the scene's input lock.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class SetScriptModeCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    SetScriptModeCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        // A null or non-Boolean argument throws here, before the scene check.
        boolean enbaled = ((Boolean) call.arg(0)).booleanValue();
        if (null != this.game.scene) {
            this.game.scene.setInputLocked(enbaled);
        }

        return 0;
    }
}
