package cn.telvebex.gamecommunity.view;

import android.view.View;

/**
 * Chooses the list and adapter for the current tab; each tab index pairs with the adapter that
 * tab's click listener installs.
 */
final class TopicDeleteConfirmListener implements View.OnClickListener {

    final TopicItemLongClickListener parent;
    private final int position;

    TopicDeleteConfirmListener(TopicItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Tab 0 shows allTopics through myTopicsAdapter, so both must be passed together for the
        // deletion to appear.
        if (parent.topicView.currentTab == 0) {
            parent.topicView.deleteTopic(position, parent.topicView.allTopics, parent.topicView.myTopicsAdapter);
        } else if (parent.topicView.currentTab == 1) {
            parent.topicView.deleteTopic(position, parent.topicView.myTopics, parent.topicView.friendTopicsAdapter);
        } else {
            parent.topicView.deleteTopic(position, parent.topicView.friendTopics, parent.topicView.allTopicsAdapter);
        }
    }

}
