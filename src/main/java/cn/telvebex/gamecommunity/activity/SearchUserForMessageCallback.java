/*
 * Receives one page of user-search results for the message picker, appends it to the activity's
 * list and updates the footer. On failure it stops paging.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class SearchUserForMessageCallback extends PageListener {
	final SearchUserForMessageActivity activity;

	SearchUserForMessageCallback(SearchUserForMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPage(List resultList, int pageCount, int currentPageIndex) {
		this.activity.pageCount = pageCount;
		this.activity.page = currentPageIndex;
		SearchUserForMessageActivity.hideLoading(this.activity);
		this.activity.users.addAll(resultList);
		this.activity.adapter.setEmpty(true);
		// The footer for loading more stays only while pages remain. For example, page 2 of 5
		// keeps it and page 5 of 5 drops it.
		this.activity.adapter.setHasFooter(this.activity.page < this.activity.pageCount);
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(String error) {
		CommunityUtils.showToastText(this.activity, error);
		this.activity.adapter.setEmpty(true);
		// Marking the end stops further page requests after an error.
		this.activity.adapter.setEndReached();
		SearchUserForMessageActivity.hideLoading(this.activity);
	}
}
