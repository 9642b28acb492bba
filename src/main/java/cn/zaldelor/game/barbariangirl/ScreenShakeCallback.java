/*
 * Script callback that takes no arguments and adds an overlay to the scene if there is one.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class ScreenShakeCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    ScreenShakeCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        if (null != this.game.scene) {
            this.game.scene.addOverlay();
        }

        // Returns 0 in every case.
        return 0;
    }
}
