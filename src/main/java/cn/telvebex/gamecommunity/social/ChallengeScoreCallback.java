package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 发布挑战成绩的回调接口
 */
public abstract class ChallengeScoreCallback extends ListenerBase {

}
