/*
 * Billing listener for CM payments started by ChannelManager.pay, holding the pay index to post on
 * success. Success posts that index and clears the current panel's reward. Failure and retry both
 * clear the purchasing flag, disable the panel's input and clear its reward.
 */
package cn.zaldelor.game.channel;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;

final class PurchaseCallback implements cn.telvebex.gamebilling.flow.BillingListener
{
	private final int level;
	final ChannelManager manager;
	
	PurchaseCallback( ChannelManager manager, int level )
	{
		this.manager = manager;
		this.level = level;
	}
	
	@Override
	public final void onFailure( String txId )
	{
		manager.setPurchasing( false );
		BarbarianGirlGame.getInstance().getScene().getCurrentPanel().disableInput();
		BarbarianGirlGame.getInstance().getScene().getCurrentPanel().clearReward();
	}
	
	@Override
	public final void onSuccess( String txId )
	{
		manager.postPayResult( level );
		BarbarianGirlGame.getInstance().getScene().getCurrentPanel().clearReward();
	}
	
	@Override
	public final void onRetry( String txId )
	{
		manager.setPurchasing( false );
		BarbarianGirlGame.getInstance().getScene().getCurrentPanel().disableInput();
		BarbarianGirlGame.getInstance().getScene().getCurrentPanel().clearReward();
	}
}
