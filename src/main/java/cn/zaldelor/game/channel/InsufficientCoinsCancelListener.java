/*
 * Cancel button of the coins dialog; onClick is empty, so no coins are spent and no pay result is
 * posted.
 */
package cn.zaldelor.game.channel;

import android.content.DialogInterface;

final class InsufficientCoinsCancelListener implements DialogInterface.OnClickListener
{
	final CoinsDialog dialog;
	
	InsufficientCoinsCancelListener(CoinsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
	}
}
