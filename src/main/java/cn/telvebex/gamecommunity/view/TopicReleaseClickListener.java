/*
 * Starts TopicalReleaseActivity for a result, with request code 5. Its return reaches
 * topicView.activity's onActivityResult with that code.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.TopicalReleaseActivity;

final class TopicReleaseClickListener implements View.OnClickListener {

    final TopicView topicView;

    TopicReleaseClickListener(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(topicView.activity, TopicalReleaseActivity.class);
        topicView.activity.startActivityForResult(intent, 5);
    }

}
