/*
 * Cancel button of the exit dialog; onClick is empty, so the dialog closes and the game keeps
 * running.
 */
package cn.zaldelor.game.channel;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener
{
	final ExitDialog dialog;
	
	ExitCancelListener(ExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
	}
}
