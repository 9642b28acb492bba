package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 挑战情况监听器
 */
public abstract class ChallengeSituationListener extends ListenerBase {

    /**
     * 获取到挑战情况
     * 
     * @param items
     *            {@link ChallengeUser} 的列表
     * @param pages
     *            总页数
     * @param currentPage
     *            当前页数
     */
    public abstract void onSituation(List items, int pages, int currentPage);
}
