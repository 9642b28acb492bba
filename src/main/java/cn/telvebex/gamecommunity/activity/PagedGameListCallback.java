/*
 * Receives the outcome of a topic page request for GameHomeActivity. A failure clears the topic
 * loading state, toasts the error and ends the adapter. A loaded page records the counters and
 * update time, then appends the topics and refreshes the adapter.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.TopicalPageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class PagedGameListCallback extends TopicalPageListener {

    final GameHomeActivity activity;

    PagedGameListCallback(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String errorMsg) {
        GameHomeActivity.clearTopicLoading(activity);
        CommunityUtils.showToastText(activity, errorMsg);
        activity.topicAdapter.setEmpty(true);
        activity.topicAdapter.setEndReached();
    }

    @Override
    public final void onTopicalsLoaded(List resultList, int pageCount, int page, long updateDate) {
        int shownPage = activity.page, shownPageCount = activity.pageCount;
        activity.pageCount = pageCount;
        activity.page = page;
        // Unlike the counters, the update time is kept even when another tab is shown.
        activity.lastLoadTime = updateDate;
        GameHomeActivity.clearTopicLoading(activity);
        activity.topicList.addAll(resultList);
        activity.topicAdapter.setEmpty(true);
        // A footer is shown only while pages remain; for example page 2 of 3 shows it, page 3 of 3
        // does not.
        activity.topicAdapter.setHasFooter(activity.page < activity.pageCount);
        activity.topicAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (activity.tabIndex != 3) {
            activity.page = shownPage;
            activity.pageCount = shownPageCount;
        }
    }
}
