/*
 * Receives a page of topics for tab 1 of TopicView, which appends to myTopics and is drawn by
 * friendTopicsAdapter. The page's cacheCount, cacheSize and cacheExpiry replace the view's fields
 * and resetLoadingMine clears the loading flag. The footer uses the page's own values. On failure
 * the flag is cleared, a toast is shown and the adapter is marked as ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.TopicalPageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class TopicThirdPageCallback extends TopicalPageListener {

    final TopicView topicView;

    TopicThirdPageCallback(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onTopicalsLoaded(List result, int cacheCount, int cacheSize, long cacheExpiry) {
        // Saved before the overwrite so a page arriving while tab 1 is hidden can be undone.
        int shownSize = topicView.cacheSize, shownCount = topicView.cacheCount;
        long shownExpiry = topicView.cacheExpiry;
        topicView.cacheCount = cacheCount;
        topicView.cacheSize = cacheSize;
        topicView.cacheExpiry = cacheExpiry;
        TopicView.resetLoadingMine(topicView);
        topicView.myTopics.addAll(result);
        topicView.friendTopicsAdapter.setEmpty(true);
        // For example, a page with size 20 and count 45 keeps the footer, since 20 < 45.
        topicView.friendTopicsAdapter.setHasFooter(topicView.cacheSize < topicView.cacheCount);
        topicView.friendTopicsAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (topicView.currentTab != 1) {
            topicView.cacheSize = shownSize;
            topicView.cacheCount = shownCount;
            topicView.cacheExpiry = shownExpiry;
        }
        // Written after the restore, so the label follows the tab on screen, not this page.
        topicView.totalCountView.setText(String.format(topicView.activity.getString(ResourceIds.getStringId("gc_topic_count")), topicView.cacheExpiry));
    }

    @Override
    public final void onFailure(String errorMessage) {
        TopicView.resetLoadingMine(topicView);
        CommunityUtils.showToastText(topicView.activity, errorMessage);
        topicView.friendTopicsAdapter.setEmpty(true);
        topicView.friendTopicsAdapter.setEndReached();
    }

}
