/*
 * Callback base with two hooks: one receives a single UserInfo result, the other an error message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class ItemListener extends ListenerBase {

	public abstract void onItem(UserInfo item);

	public abstract void onError(String errorMsg);
	
}
