/*
 * Positive-button handler for the exit dialog: it keeps the dialog runnable, the application and
 * the game, and on click hands an ExitConfirmRunnable to the application.
 */
package cn.zaldelor.game.screen;

import android.content.DialogInterface;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private final BarbarianGirlGame game;
	private final AndroidApplication context;
	final ShowExitDialogRunnable owner;

	ExitClickListener(final ShowExitDialogRunnable owner_,
			final AndroidApplication context_, final BarbarianGirlGame game_) {
		owner = owner_;
		context = context_;
		game = game_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The click arrives on the Android UI thread, so the scene change is posted to run on the
		// libGDX render thread instead.
		context.postRunnable(new ExitConfirmRunnable(this, game));
	}
}
