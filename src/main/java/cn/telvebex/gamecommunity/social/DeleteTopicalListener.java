package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 删除话题的监听器
 */
public abstract class DeleteTopicalListener extends ListenerBase {

    /**
     * 收到服务器返回的消息
     * 
     * @param message 返回数据
     */
    public abstract void onSuccess(String message);

}
