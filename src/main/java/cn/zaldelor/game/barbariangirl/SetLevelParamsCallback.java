/*
 * Script callback that reads five numbers from the table in argument 0 and hands them to the
 * scene's setScoreParams.
 */
package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;

final class SetLevelParamsCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    SetLevelParamsCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int i) {
        DataNode config = (DataNode) call.arg(0);
        // time keeps its fraction as a float, while the four point values below are cut to int, so
        // 12.9 becomes 12.
        float time = DataUtil.asNumber(config.get("time")).floatValue();
        int timePoint = DataUtil.asNumber(config.get("timePoint")).intValue();
        int sequencePoint = DataUtil.asNumber(config.get("sequencePoint")).intValue();
        int beatPoint = DataUtil.asNumber(config.get("beatPoint")).intValue();
        int minBeatPoint = DataUtil.asNumber(config.get("minBeatPoint")).intValue();
        if (null != this.game.scene) {
            // The values are passed in the order they were read: time, timePoint, sequencePoint,
            // beatPoint, minBeatPoint.
            this.game.scene.setScoreParams(time, timePoint, sequencePoint,
                    beatPoint, minBeatPoint);
        }

        return 0;
    }
}
