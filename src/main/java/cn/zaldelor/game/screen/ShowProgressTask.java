/*
 * Runnable that LoadScreen posts to the Android UI thread. It creates a ProgressDialog that cannot
 * be cancelled, using string constant 5 as the message, shows it and stores it in the screen's
 * field so LoadScreen.act can close it.
 */
package cn.zaldelor.game.screen;

import android.app.ProgressDialog;

import cn.zaldelor.animation.GameBase;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class ShowProgressTask implements Runnable {
    final LoadScreen screen;

    ShowProgressTask(LoadScreen loadscreen) {
        screen = loadscreen;
    }

    @Override
    public void run() {
        screen.progressDialog = new ProgressDialog((AndroidApplication)com.badlogic.gdx.Gdx.app);
        screen.progressDialog.setMessage(GameBase.getStringConstant(5));
        screen.progressDialog.setCancelable(false);
        screen.progressDialog.show();
    }
}
