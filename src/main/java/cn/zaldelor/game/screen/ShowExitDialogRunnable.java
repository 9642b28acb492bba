/*
 * Builds and shows the exit confirmation dialog; it is run through runOnUiThread because Android
 * dialogs must be created on the UI thread. The title, the message and both button labels come
 * from GameBase string constants. The positive button leads to ExitClickListener, which finishes
 * the exit, and the negative one to CancelClickListener.
 */
package cn.zaldelor.game.screen;

import android.app.AlertDialog;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class ShowExitDialogRunnable implements Runnable {
	private final BarbarianGirlGame game;
	private final AndroidApplication context;
	final GameMenuScreen owner;

	ShowExitDialogRunnable(final GameMenuScreen owner_,
			final AndroidApplication context_, final BarbarianGirlGame game_) {
		owner = owner_;
		context = context_;
		game = game_;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(GameBase.getStringConstant(8));
		builder.setMessage(GameBase
				.getStringConstant(9));
		builder.setPositiveButton(
				GameBase.getStringConstant(6),
				new ExitClickListener(this, context, game));
		builder.setNegativeButton(
				GameBase.getStringConstant(7),
				new CancelClickListener(this));
		builder.show();
	}

}
