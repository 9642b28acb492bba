/*
 * Callback that receives a raw list of challenges along with the page count and the current page
 * number.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * 获取挑战列表的回调接口
 */
public abstract class ChallengeListCallback extends ListenerBase {

	public abstract void onChallengesLoaded(List challenges, int pageCount, int currentPage);

}
