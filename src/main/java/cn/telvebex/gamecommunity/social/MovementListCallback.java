package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

import java.util.List;

/**
 * 对列表的回调处理
 */
public abstract class MovementListCallback extends ListenerBase {

	/**
	 * 当加载列表成功后被回调
	 * @param movements 列表数据
	 * @param pageCount 总页数
	 * @param currentPage 当前页码
	 */
	public abstract void onMovementsLoaded(List movements,int pageCount,int currentPage);

}
