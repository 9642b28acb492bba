package cn.zaldelor.game.channel;

/**
 * Only the success callback onSuccess acts; it completes the level unlock with pay index 0.
 */
final class ChannelPayCallback implements cn.telvebex.gamebilling.flow.BillingListener
{
	final ChannelManager manager;
	
	ChannelPayCallback(ChannelManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onFailure(String txId) {
	}
	
	// 投递 0 号支付的结果
	@Override
	public final void onSuccess(String txId) {
		manager.postPayResult( 0 );
	}
	
	@Override
	public final void onRetry(String txId) {
	}
}
