package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 提交排行榜成绩数据回调接口
 */
public abstract class SubmitScoreListener extends ListenerBase
{
   /**
    * 提交分数成功回调方法
    * @param message 提交成功信息
    */
   public abstract void onScoreSubmitted(String message);
}
