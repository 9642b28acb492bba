package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptFunction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Script callback: argument 0 is the ad type, argument 1 the key and argument 2 (type 2 only) a second key. Off Android nothing happens.
 */
final class InitAdCallback implements ScriptFunction {
    final BarbarianGirlGame game;
    InitAdCallback(BarbarianGirlGame game) {
        this.game = game;
    }

    @Override
    public final int call(ScriptCall call, int i) {
        int type = DataUtil.asNumber(call.arg(0)).intValue();
        String key = DataUtil.asString(call.arg(1));
        String pre = DataUtil.asString(call.arg(2));
        if (Gdx.app.getType() == ApplicationType.Android) {
            // The controllers build views, so they are made on the Android UI thread.
            ((AndroidApplication) Gdx.app).runOnUiThread(new AddActorTask(this, type, key, pre));
        }
        return 0;
    }
}
