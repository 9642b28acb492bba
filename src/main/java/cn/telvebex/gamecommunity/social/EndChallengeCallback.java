/*
 * Callback whose onEnded receives the message returned when ending a challenge succeeds.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 挑战结束的回调接口
 */
public abstract class EndChallengeCallback extends ListenerBase {

	public abstract void onEnded(String message);

}
