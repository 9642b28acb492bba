/*
 * Creates a loading ProgressDialog showing string constant 5, with Gdx.app cast to
 * AndroidApplication as its context, stores it in GameScreen2's loadingDialog and shows it.
 * setCancelable(false) stops back-key presses from dismissing it.
 */
package cn.zaldelor.game.screen;

import android.app.ProgressDialog;

import com.badlogic.gdx.backends.android.AndroidApplication;

import cn.zaldelor.animation.GameBase;

final class ShowProgressRunnable implements Runnable {
	final GameScreen2 owner;

	ShowProgressRunnable(GameScreen2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run () {
		// 创建进度对话框
		owner.loadingDialog = new ProgressDialog((AndroidApplication) com.badlogic.gdx.Gdx.app);
		// 设置提示文字
		owner.loadingDialog.setMessage(GameBase.getStringConstant(5));
		// 无法取消
		owner.loadingDialog.setCancelable(false);
		// 显示对话框
		owner.loadingDialog.show();
	}
}
