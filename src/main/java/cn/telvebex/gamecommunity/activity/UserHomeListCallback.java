package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.MovementListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

/**
 * Appends a page of movements to the user's home list.
 */
final class UserHomeListCallback extends MovementListCallback {
	final UserHomeActivity activity;

	UserHomeListCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMovementsLoaded(List movements, int pageCount, int currentPageIndex) {
		// page and pageCount are shared by all tabs on the activity; a page for a tab no longer
		// shown leaves the shown tab's counters as they were.
		int shownPage = this.activity.page, shownPageCount = this.activity.pageCount;
		this.activity.pageCount = pageCount;
		this.activity.page = currentPageIndex;
		UserHomeActivity.hideMovementLoading(this.activity);
		this.activity.dynamicList.addAll(movements);
		this.activity.dynamicAdapter.setEmpty(true);
		// The footer shows while page is below pageCount.
		this.activity.dynamicAdapter.setHasFooter(this.activity.page < this.activity.pageCount);
		this.activity.dynamicAdapter.notifyDataSetChanged();
		if (this.activity.currentTab != 0) {
			this.activity.page = shownPage;
			this.activity.pageCount = shownPageCount;
		}
	}

	@Override
	public final void onFailure(String error) {
		UserHomeActivity.hideMovementLoading(this.activity);
		CommunityUtils.showToastText(this.activity, error);
		this.activity.dynamicAdapter.setEmpty(true);
		// After an error no further movement pages load.
		this.activity.dynamicAdapter.setEndReached();
	}
}
