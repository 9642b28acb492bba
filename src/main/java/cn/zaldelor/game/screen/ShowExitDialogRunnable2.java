/*
 * Builds and shows the exit confirmation dialog for the given Android application, keeping its
 * builder in the owning GameScreen2's exitDialogBuilder. Title and message both use string
 * constant 13. The positive button (constant 6) confirms through ExitConfirmListener and the
 * negative button (constant 7) dismisses through DismissDialogListener; both listeners clear
 * exitDialogBuilder again.
 */
package cn.zaldelor.game.screen;

import android.app.AlertDialog;

import com.badlogic.gdx.backends.android.AndroidApplication;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

final class ShowExitDialogRunnable2 implements Runnable {
	final GameScreen2 owner;
	private final AndroidApplication application;
	private final BarbarianGirlGame game;

	ShowExitDialogRunnable2(GameScreen2 owner, AndroidApplication application, BarbarianGirlGame game) {
		this.owner = owner;
		this.application = application;
		this.game = game;
	}

	@Override
	public final void run () {
		// 创建确认对话框
		owner.exitDialogBuilder = new AlertDialog.Builder(application);
		owner.exitDialogBuilder.setTitle(GameBase.getStringConstant(13));
		owner.exitDialogBuilder.setMessage(GameBase.getStringConstant(13));
		owner.exitDialogBuilder.setPositiveButton(GameBase.getStringConstant(6), new ExitConfirmListener(this, game));
		owner.exitDialogBuilder.setNegativeButton(GameBase.getStringConstant(7), new DismissDialogListener(this));
		owner.exitDialogBuilder.show();
	}
}
