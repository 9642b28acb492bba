/*
 * Opens the replies of a tapped topic through TopicView.openTopicReplies. A null item at the
 * tapped position is ignored.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Topical;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicView topicView;

    TopicItemClickListener(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if the adapter holds anything but Topical.
        Topical topical = (Topical) parent.getItemAtPosition(position);
        if (topical == null)
            return;
        TopicView.openTopicReplies(topicView, topical);
    }

}
