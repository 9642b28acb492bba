/*
 * Handles a page of users for whichever search list the caller picked, and appends it to the given
 * list and adapter. It hides progress, stores the page numbers and shows a footer while pages
 * remain. A failure toasts the message and closes the search screen.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.adapter.SearchUserListAdapter;
import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class SearchUserListCallback extends PageListener {

    final SearchUserActivity activity;
    private final List accumulated;
    private final SearchUserListAdapter adapter;

    SearchUserListCallback(SearchUserActivity activity, List accumulated, SearchUserListAdapter adapter) {
        this.activity = activity;
        this.accumulated = accumulated;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPage(List entities, int pageSize, int pageIndex) {
        activity.hideProgress();
        activity.pageCount = pageSize;
        activity.page = pageIndex;
        // The friends list's page ends with completeIfNeed and the others' with completeOfSearch.
        if (adapter == activity.friendsAdapter) {
            activity.completeIfNeed();
        }
        else {
            activity.completeOfSearch();
        }
        accumulated.addAll(entities);
        adapter.setEmpty(true);
        // With page 2 of 2 no footer is shown, because page is not below pageCount.
        adapter.setHasFooter(activity.page < activity.pageCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        activity.hideProgress();
        CommunityUtils.showToastText(activity, message);
        if (adapter == activity.friendsAdapter) {
            activity.completeIfNeed();
        }
        else {
            activity.completeOfSearch();
        }
        activity.finish();
    }
}
