/*
 * Script callback that reads argument 0 as a string path and has the game's scene load it as the
 * background.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class BackgroundCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    BackgroundCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        String path = DataUtil.asString(call.arg(0));
        // This is skipped while scene is null; in the shown game class, scene is set in
        // loadSaveData.
        if (null != this.game.scene) {
            this.game.scene.loadBackground(path);
        }

        return 0;
    }
}
