/*
 * Receives a page of topics for tab 0 of TopicView, which appends to allTopics and is drawn by
 * myTopicsAdapter. The page's cacheCount, cacheSize and cacheExpiry replace the view's fields and
 * the loading flag is cleared. The footer is decided from the page's own values, for example 20 <
 * 60 shows one. On failure the flag is cleared, a toast is shown and the adapter is marked as
 * ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.TopicalPageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class TopicAllPageCallback extends TopicalPageListener {

    final TopicView topicView;

    TopicAllPageCallback(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onTopicalsLoaded(List result, int cacheCount, int cacheSize, long cacheExpiry) {
        // All three fields are saved, since cacheExpiry also feeds the total label.
        int shownSize = topicView.cacheSize, shownCount = topicView.cacheCount;
        long shownExpiry = topicView.cacheExpiry;
        topicView.cacheCount = cacheCount;
        topicView.cacheSize = cacheSize;
        topicView.cacheExpiry = cacheExpiry;
        TopicView.resetLoadingAll(topicView);
        topicView.allTopics.addAll(result);
        topicView.myTopicsAdapter.setEmpty(true);
        topicView.myTopicsAdapter.setHasFooter(topicView.cacheSize < topicView.cacheCount);
        topicView.myTopicsAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (topicView.currentTab != 0) {
            topicView.cacheSize = shownSize;
            topicView.cacheCount = shownCount;
            topicView.cacheExpiry = shownExpiry;
        }
        // The label is written after the restore, so it shows the shown tab's cacheExpiry. For
        // example, if tab 1 is current with 7, the label shows 7 even though this page carried
        // another value.
        topicView.totalCountView.setText(String.format(topicView.activity.getString(ResourceIds.getStringId("gc_topic_count")), topicView.cacheExpiry));
    }

    @Override
    public final void onFailure(String errorMessage) {
        TopicView.resetLoadingAll(topicView);
        CommunityUtils.showToastText(topicView.activity, errorMessage);
        topicView.myTopicsAdapter.setEmpty(true);
        topicView.myTopicsAdapter.setEndReached();
    }

}
