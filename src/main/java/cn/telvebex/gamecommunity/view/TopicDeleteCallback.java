/*
 * Receives the result of deleting one topic. On success the progress indicator is hidden and the
 * topic is removed from the list given at construction. The adapter is then redrawn, the returned
 * message is shown, and the total in cacheExpiry is lowered before the label is rewritten. On
 * failure a toast with a prefix from resources is shown and progress is hidden.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.adapter.TopicAdapter;
import cn.telvebex.gamecommunity.social.DeleteTopicalListener;
import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class TopicDeleteCallback extends DeleteTopicalListener {

    final TopicView topicView;
    private final List<Topical> items;
    private final int position;
    private final TopicAdapter adapter;

    TopicDeleteCallback(TopicView topicView, List<Topical> items, int position, TopicAdapter adapter) {
        this.topicView = topicView;
        this.items = items;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(String message) {
        topicView.activity.hideProgress();
        // This removes by index, so the list must still hold the topic at the position captured on
        // the long press.
        items.remove(position);
        adapter.notifyDataSetChanged();
        CommunityUtils.showToastText(topicView.activity, message);
        // The guard stops at zero. For example, a count of 0 stays 0 instead of becoming -1 in the
        // label.
        if (topicView.cacheExpiry > 0)
            topicView.cacheExpiry--;
        topicView.totalCountView.setText(String.format(topicView.activity.getString(ResourceIds.getStringId("gc_topic_count")), topicView.cacheExpiry));
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(topicView.activity, topicView.activity.getString(ResourceIds.getStringId("gc_topical_delete_failed")) + errorMessage);
        topicView.activity.hideProgress();
    }

}
