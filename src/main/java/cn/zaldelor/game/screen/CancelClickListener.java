/*
 * Negative-button handler for the exit dialog built by ShowExitDialogRunnable; its empty onClick
 * leaves the game state untouched.
 */
package cn.zaldelor.game.screen;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ShowExitDialogRunnable owner;

	CancelClickListener(final ShowExitDialogRunnable owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
