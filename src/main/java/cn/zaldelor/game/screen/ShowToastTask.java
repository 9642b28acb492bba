/*
 * Runnable that MapScreen posts to the Android UI thread. It shows a short toast (duration 0 is
 * Toast.LENGTH_SHORT) with string constant 10 when a DEMO-channel tap hits a level past the
 * seventh.
 */
package cn.zaldelor.game.screen;

import android.widget.Toast;

import cn.zaldelor.animation.GameBase;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class ShowToastTask implements Runnable {
    final MapScreen screen;
    private final AndroidApplication application;

    ShowToastTask(MapScreen mapscreen, AndroidApplication androidapplication1) {
        screen = mapscreen;
        application = androidapplication1;
    }

    @Override
    public void run() {
        Toast.makeText(application, GameBase.getStringConstant(10), 0).show();
    }
}
