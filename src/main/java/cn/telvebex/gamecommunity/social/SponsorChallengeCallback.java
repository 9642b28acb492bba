/*
 * Callback whose onSponsorLoaded receives the Challenger parsed from a successful
 * sponsor-challenge response.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 获取新的挑战的回调接口
 */
public abstract class SponsorChallengeCallback extends ListenerBase {

	public abstract void onSponsorLoaded(Challenger challenger);

}
