package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

import java.util.List;

/**
 * 话题分页监听器
 */
public abstract class TopicalPageListener extends ListenerBase {

    /**
     * 请求执行成功
     * 
     * @param topicals Topical列表
     * @param pageCount 总共的页数
     * @param currentPage 当前的页数
     * @param totalCount 总条数
     */
    public abstract void onTopicalsLoaded(List topicals, int pageCount, int currentPage, long totalCount);

}
