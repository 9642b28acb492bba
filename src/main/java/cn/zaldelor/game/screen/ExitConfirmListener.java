/*
 * Positive-button handler of the exit dialog: it cancels the dialog, hands a level restart to the
 * libGDX render thread through an ExitRunnable, and clears the builder reference on GameScreen2.
 */
package cn.zaldelor.game.screen;

import android.content.DialogInterface;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ShowExitDialogRunnable2 owner;
	private final BarbarianGirlGame game;

	ExitConfirmListener(ShowExitDialogRunnable2 owner, BarbarianGirlGame game) {
		this.owner = owner;
		this.game = game;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 关闭确认框
		dialog.cancel();
		// 交给应用执行重启
		com.badlogic.gdx.Gdx.app.postRunnable(new ExitRunnable(this, game));
		owner.owner.exitDialogBuilder = null;
	}
}
