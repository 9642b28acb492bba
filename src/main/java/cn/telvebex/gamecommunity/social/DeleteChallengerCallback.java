/*
 * Callback whose onDeleted receives the server message after a challenge deletion succeeds.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 删除挑战的回调接口
 */
public abstract class DeleteChallengerCallback extends ListenerBase {

	public abstract void onDeleted(String message);

}
