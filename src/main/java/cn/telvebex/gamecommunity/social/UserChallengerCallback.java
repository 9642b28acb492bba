/*
 * Callback whose onChallengerLoaded receives the Challenger parsed from a successful
 * user-challenger response.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 获取用户挑战者的回调接口
 */
public abstract class UserChallengerCallback extends ListenerBase {

	public abstract void onChallengerLoaded(Challenger challenger);

}
