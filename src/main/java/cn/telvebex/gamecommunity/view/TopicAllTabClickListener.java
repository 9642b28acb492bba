/*
 * Switches TopicView to tab 0. myTopicsAdapter is given allTopics and placed on topicList, the
 * other two adapters drop their caches, and then refresh is called. The adapter pairing matches
 * TopicAllPageCallback and TopicDeleteConfirmListener.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class TopicAllTabClickListener implements View.OnClickListener {

    final TopicView topicView;

    TopicAllTabClickListener(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onClick(View v) {
        topicView.currentTab = 0;
        topicView.myTopicsAdapter.setTopics(topicView.allTopics);
        topicView.topicList.setAdapter(topicView.myTopicsAdapter);
        topicView.friendTopicsAdapter.clearCache();
        topicView.allTopicsAdapter.clearCache();
        topicView.refresh();
    }

}
