/*
 * Switches TopicView to tab 1. friendTopicsAdapter is given myTopics and placed on topicList,
 * myTopicsAdapter and allTopicsAdapter drop their caches, and then refresh is called.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class TopicSecondTabClickListener implements View.OnClickListener {

    final TopicView topicView;

    TopicSecondTabClickListener(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onClick(View v) {
        topicView.currentTab = 1;
        topicView.friendTopicsAdapter.setTopics(topicView.myTopics);
        topicView.topicList.setAdapter(topicView.friendTopicsAdapter);
        topicView.myTopicsAdapter.clearCache();
        topicView.allTopicsAdapter.clearCache();
        topicView.refresh();
    }

}
