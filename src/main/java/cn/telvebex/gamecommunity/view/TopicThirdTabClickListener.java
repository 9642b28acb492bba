/*
 * Switches TopicView to tab 2. allTopicsAdapter is given friendTopics and placed on topicList,
 * myTopicsAdapter and friendTopicsAdapter drop their caches, and then refresh is called.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class TopicThirdTabClickListener implements View.OnClickListener {

    final TopicView topicView;

    TopicThirdTabClickListener(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onClick(View v) {
        topicView.currentTab = 2;
        topicView.allTopicsAdapter.setTopics(topicView.friendTopics);
        topicView.topicList.setAdapter(topicView.allTopicsAdapter);
        topicView.myTopicsAdapter.clearCache();
        topicView.friendTopicsAdapter.clearCache();
        topicView.refresh();
    }

}
