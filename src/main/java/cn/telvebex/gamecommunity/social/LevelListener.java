package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 级别列表的监听器
 */
public abstract class LevelListener extends ListenerBase {

    /**
     * 检索到级别列表时的回调
     * 
     * @param items
     *            级别列表
     */
    public abstract void onLevels(List items);
}
