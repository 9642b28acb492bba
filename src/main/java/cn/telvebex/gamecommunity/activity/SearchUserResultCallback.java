/*
 * Handles a page of user-search results. It records the paging counters, appends rows and shows
 * the footer while pages remain. An empty page or a failure shows a toast and closes the screen.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class SearchUserResultCallback extends PageListener {
	final SearchUserResultActivity activity;

	SearchUserResultCallback(SearchUserResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPage(List resultList, int pageCount, int currentPageIndex) {
		this.activity.pageCount = pageCount;
		this.activity.page = currentPageIndex;
		SearchUserResultActivity.hideLoading(this.activity);
        // Any page that arrives null or empty ends the screen, not just the first one. The paging
        // counters above have already been written by then.
        if (resultList == null || resultList.isEmpty()) {
        	CommunityUtils.showToast(this.activity, ResourceIds.getStringId("gc_search_user_empty"));
        	this.activity.finish();
        	return;
        }
		this.activity.results.addAll(resultList);
		this.activity.adapter.setEmpty(true);
		this.activity.adapter.setHasFooter(this.activity.page < this.activity.pageCount);
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(String error) {
		CommunityUtils.showToastText(this.activity, error);
		SearchUserResultActivity.hideLoading(this.activity);
		// Closing on failure returns the user to the search-condition form.
		this.activity.finish();
	}
}
