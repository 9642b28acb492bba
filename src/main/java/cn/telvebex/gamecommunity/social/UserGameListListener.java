/*
 * Callback base that receives the whole list of games in one call, without paging.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class UserGameListListener extends ListenerBase {

	public abstract void onList(List games);

}
