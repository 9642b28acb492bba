package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

import java.util.List;

/**
 * 对列表的回调处理
 */
public abstract class ReplyTopicalListCallback extends ListenerBase {

	/**
	 * 当加载列表成功后被回调
	 * @param topical 话题信息
	 * @param replyTopicals 回复该话题的列表数据
	 * @param pageCount 总页数
	 * @param currentPage 当前页码
	 * @param totalRows 总条数
	 */
	public abstract void onReplyTopicalsLoaded(Topical topical,List replyTopicals,int pageCount,int currentPage,long totalRows);

}
