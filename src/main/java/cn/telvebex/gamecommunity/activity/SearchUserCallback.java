/*
 * Appends a page of friends to the search screen's friend list, records the page numbers and calls
 * updateSelectStatus before redrawing. A failure shows the message and closes the whole search
 * screen.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class SearchUserCallback extends PageListener {

    final SearchUserActivity activity;

    SearchUserCallback(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPage(List entities, int pageSize, int pageIndex) {
        // 更新页码信息
        activity.pageCount = pageSize;
        activity.page = pageIndex;
        activity.completeIfNeed();
        activity.friendItems.addAll(entities);
        activity.updateSelectStatus();
        activity.friendsAdapter.setEmpty(true);
        // The footer stays while pages remain: page 1 of 3 keeps it, and page 3 of 3 drops it.
        activity.friendsAdapter.setHasFooter(activity.page < activity.pageCount);
        activity.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        CommunityUtils.showToastText(activity, message);
        activity.completeIfNeed();
        activity.finish();
    }
}
