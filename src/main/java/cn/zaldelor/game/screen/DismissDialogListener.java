/*
 * Negative-button handler for the exit dialog built by ShowExitDialogRunnable2; it only drops the
 * builder reference held on GameScreen2.
 */
package cn.zaldelor.game.screen;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ShowExitDialogRunnable2 owner;

	DismissDialogListener(ShowExitDialogRunnable2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.exitDialogBuilder = null;
	}
}
