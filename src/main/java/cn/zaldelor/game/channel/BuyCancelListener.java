/*
 * Handles the cancel button of the purchase confirmation dialog; onClick is empty, so cancelling
 * sends no SMS.
 */
package cn.zaldelor.game.channel;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnClickListener
{
	final BuyConfirmClickListener parent;

	BuyCancelListener(BuyConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
	}
}
