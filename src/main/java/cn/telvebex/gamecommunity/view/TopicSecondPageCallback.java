/*
 * Receives a page of topics for tab 2 of TopicView, which appends to friendTopics and is drawn by
 * allTopicsAdapter. The page's cacheCount, cacheSize and cacheExpiry replace the view's fields and
 * resetLoadingFriends clears the loading flag. The footer uses the page's own values. On failure
 * the flag is cleared, a toast is shown and the adapter is marked as ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.TopicalPageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class TopicSecondPageCallback extends TopicalPageListener {

    final TopicView topicView;

    TopicSecondPageCallback(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onTopicalsLoaded(List result, int cacheCount, int cacheSize, long cacheExpiry) {
        // Saved before the overwrite so a page arriving while tab 2 is hidden can be undone.
        int shownSize = topicView.cacheSize, shownCount = topicView.cacheCount;
        long shownExpiry = topicView.cacheExpiry;
        topicView.cacheCount = cacheCount;
        topicView.cacheSize = cacheSize;
        topicView.cacheExpiry = cacheExpiry;
        TopicView.resetLoadingFriends(topicView);
        topicView.friendTopics.addAll(result);
        topicView.allTopicsAdapter.setEmpty(true);
        // For example, a page with size 10 and count 10 hides the footer, even if the counters are
        // later restored to another tab's 20 of 60.
        topicView.allTopicsAdapter.setHasFooter(topicView.cacheSize < topicView.cacheCount);
        topicView.allTopicsAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (topicView.currentTab != 2) {
            topicView.cacheSize = shownSize;
            topicView.cacheCount = shownCount;
            topicView.cacheExpiry = shownExpiry;
        }
        // Written after the restore, so the label follows the tab on screen, not this page.
        topicView.totalCountView.setText(String.format(topicView.activity.getString(ResourceIds.getStringId("gc_topic_count")), topicView.cacheExpiry));
    }

    @Override
    public final void onFailure(String errorMessage) {
        TopicView.resetLoadingFriends(topicView);
        CommunityUtils.showToastText(topicView.activity, errorMessage);
        topicView.allTopicsAdapter.setEmpty(true);
        topicView.allTopicsAdapter.setEndReached();
    }

}
