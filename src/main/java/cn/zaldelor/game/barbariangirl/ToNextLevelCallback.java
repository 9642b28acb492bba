/*
 * Script callback that calls the scene's retry with no arguments. Nothing happens while the scene
 * is null.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class ToNextLevelCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    ToNextLevelCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        if (null != this.game.scene) {
            this.game.scene.retry();
        }

        return 0;
    }
}
