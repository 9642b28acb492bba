/*
 * Script callback that sets the save-data flag for the current level and writes the save file at
 * once.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class StoryOverCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    StoryOverCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int numArgs) {
        // The level number is the flag index that CheckStoryCallback reads back.
        int checkpointId = BarbarianGirlGame.getInstance().getLevel();
        BarbarianGirlGame.getInstance().getSaveData().setFlag(checkpointId);
        BarbarianGirlGame.getInstance().saveToFile();
        return 0;
    }
}
