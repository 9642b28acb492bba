package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 获取好友的游戏分享
 */
public abstract class FriendGameSharingListener extends ListenerBase {

	/**
	 * 加载完毕
	 * 
	 * @param items
	 *            分享的列表
	 */
	public abstract void onLoaded(List items);
}
