package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.TopicalPageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

/**
 * Pages topic results into the activity. It writes the same page and pageCount fields as the
 * achievement callback.
 */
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
        activity.pageCount = pageCount;
        activity.page = page;
        // Keeps the server's update time of this load on the activity.
        activity.lastLoadTime = updateDate;
        GameHomeActivity.clearTopicLoading(activity);
        activity.topicList.addAll(resultList);
        activity.topicAdapter.setEmpty(true);
        // The footer shows only while more pages remain. For example, page 2 of 3 keeps it and
        // page 3 of 3 hides it.
        activity.topicAdapter.setHasFooter(activity.page < activity.pageCount);
        activity.topicAdapter.notifyDataSetChanged();
    }
}
