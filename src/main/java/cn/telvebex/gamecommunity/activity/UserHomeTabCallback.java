package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

/**
 * Appends a page of friends to the user's home list.
 */
final class UserHomeTabCallback extends PageListener {
	final UserHomeActivity activity;

	UserHomeTabCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPage(List resultList, int pageCount, int currentPageIndex) {
		// These are the same page fields the movement callback writes; a page for a tab no longer
		// shown leaves the shown tab's counters as they were.
		int shownPage = this.activity.page, shownPageCount = this.activity.pageCount;
		this.activity.pageCount = pageCount;
		this.activity.page = currentPageIndex;
		UserHomeActivity.hideFriendLoading(this.activity);
		this.activity.friendList.addAll(resultList);
		this.activity.friendAdapter.setEmpty(true);
		this.activity.friendAdapter.setHasFooter(this.activity.page < this.activity.pageCount);
		this.activity.friendAdapter.notifyDataSetChanged();
		if (this.activity.currentTab != 2) {
			this.activity.page = shownPage;
			this.activity.pageCount = shownPageCount;
		}
	}

	@Override
	public final void onFailure(String error) {
		CommunityUtils.showToastText(this.activity, error);
		this.activity.friendAdapter.setEmpty(true);
		// After an error no further friend pages load.
		this.activity.friendAdapter.setEndReached();
		UserHomeActivity.hideFriendLoading(this.activity);
	}
}
