package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 分享项监听器
 */
public abstract class ShareItemListener extends ListenerBase {

	/**
	 * 获取到分享项时的回调
	 * 
	 * @param item
	 *            Game
	 */
	public abstract void onItem(Game item);
}
