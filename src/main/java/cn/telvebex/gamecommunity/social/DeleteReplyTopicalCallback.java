package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 对删除回复消息的回调处理
 */
public abstract class DeleteReplyTopicalCallback extends ListenerBase {

	/**
	 * 当删除回复消息成功后被回调
	 * @param message 提示信息
	 */
	public abstract void onReplyTopicalDeleted(String message);

}
