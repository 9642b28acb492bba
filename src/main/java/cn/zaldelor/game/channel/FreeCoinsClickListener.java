package cn.zaldelor.game.channel;

import android.content.DialogInterface;

import cn.zaldelor.game.layer.CoinLayer;

/**
 * Opens the coin layer so the player can earn coins; it does not retry the purchase.
 */
final class FreeCoinsClickListener implements DialogInterface.OnClickListener
{
	private final CoinLayer reward;
	final CoinsDialog dialog;
	
	FreeCoinsClickListener(CoinsDialog dialog, CoinLayer reward) {
		this.dialog = dialog;
		this.reward = reward;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		reward.show();
	}
}
