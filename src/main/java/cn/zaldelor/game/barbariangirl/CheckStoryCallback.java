/*
 * Script callback that tells the script whether the save data has the flag set for the current
 * level.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class CheckStoryCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    CheckStoryCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        // The level number is used as the flag index; StoryOverCallback sets that same flag.
        int checkpointId = BarbarianGirlGame.getInstance().getLevel();
        call.setResult(Boolean.valueOf(BarbarianGirlGame.getInstance().getSaveData().isFlag(checkpointId)));

        // Returns 1 to match the single result set above.
        return 1;
    }
}
