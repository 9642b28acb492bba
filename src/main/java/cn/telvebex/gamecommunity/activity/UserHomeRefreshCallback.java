/*
 * Loads the shown user's game list for the home page in one piece.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.UserGameListListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class UserHomeRefreshCallback extends UserGameListListener {
	final UserHomeActivity activity;
	
	UserHomeRefreshCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onList(List userGames) {
		UserHomeActivity.hideGameLoading(this.activity);
		// The list is cleared before the new one is added, so it replaces the old list instead of
		// appending. With no paging, no footer is set.
		this.activity.gameList.clear();
		this.activity.gameList.addAll(userGames);
		this.activity.gameAdapter.setEmpty(true);
		this.activity.gameAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(String error) {
		UserHomeActivity.hideGameLoading(this.activity);
		CommunityUtils.showToastText(this.activity, error);
		this.activity.gameAdapter.setEmpty(true);
		// On failure the list is marked ended so no more loading is attempted.
		this.activity.gameAdapter.setEndReached();
	}
}
