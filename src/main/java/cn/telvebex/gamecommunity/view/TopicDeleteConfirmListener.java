/*
 * Runs when a topic deletion is confirmed. It passes TopicView.deleteTopic the list and adapter
 * that the tab click listeners pair for the current tab: tab 0 uses allTopics with
 * myTopicsAdapter, tab 1 uses myTopics with friendTopicsAdapter, and any other tab uses
 * friendTopics with allTopicsAdapter.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class TopicDeleteConfirmListener implements View.OnClickListener {

    final TopicItemLongClickListener parent;
    private final int position;

    TopicDeleteConfirmListener(TopicItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (parent.topicView.currentTab == 0) {
            TopicView.deleteTopic(parent.topicView, parent.topicView.allTopics, position, parent.topicView.myTopicsAdapter);
        } else if (parent.topicView.currentTab == 1) {
            TopicView.deleteTopic(parent.topicView, parent.topicView.myTopics, position, parent.topicView.friendTopicsAdapter);
        } else {
            TopicView.deleteTopic(parent.topicView, parent.topicView.friendTopics, position, parent.topicView.allTopicsAdapter);
        }
    }

}
