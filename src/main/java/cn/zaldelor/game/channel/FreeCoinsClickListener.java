/*
 * Confirm button of the coins dialog: it opens the reward controller's free-coins offer. Nothing
 * here retries the purchase afterwards.
 */
package cn.zaldelor.game.channel;

import android.content.DialogInterface;
import cn.zaldelor.game.ads.WapsPointsController;


final class FreeCoinsClickListener implements DialogInterface.OnClickListener
{
	private final WapsPointsController reward;
	final CoinsDialog dialog;
	
	FreeCoinsClickListener(CoinsDialog dialog, WapsPointsController reward) {
		this.dialog = dialog;
		this.reward = reward;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		reward.show();
	}
}
