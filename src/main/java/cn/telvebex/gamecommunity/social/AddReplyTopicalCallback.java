package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 对添加回复消息的回调处理
 */
public abstract class AddReplyTopicalCallback extends ListenerBase {

	/**
	 * 当添加回复消息成功后被回调
	 * @param message 提示信息
	 */
	public abstract void onReplyTopicalAdded(String message);

}
