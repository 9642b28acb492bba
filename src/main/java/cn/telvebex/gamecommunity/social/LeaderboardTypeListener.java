/*
 * Callback whose onTypes receives the leaderboard list delivered by LeaderboardTypesRequest.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class LeaderboardTypeListener extends ListenerBase {

	/**
	 * 获取到排行榜类型
	 * 
	 * @param items
	 *            排行榜类型的列表
	 */
	public abstract void onTypes(final List items);
}
