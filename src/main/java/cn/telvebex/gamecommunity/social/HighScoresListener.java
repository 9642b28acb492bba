package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 请求某个排行榜中的高分个数据回调接口
 */
public abstract class HighScoresListener extends ListenerBase
{
   /**
    * 数据加载完成回调方法
    * @param currentManHighScore 此排行榜中当前用户的最高分数据
    * @param highScores 此排行榜中当前页中高分数据信息
    * @param pageCount 此排行榜中高分数据总页数
    * @param pageNo 此排行榜中当前请求的页
    */
   public abstract void onHighScoresLoaded(HighScore currentManHighScore,List highScores, int pageCount, int pageNo);
}
