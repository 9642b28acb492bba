/*
 * Offers to delete a long-pressed topic whose uid equals TopicView.gameKey, on any tab except tab
 * 1. If it qualifies, a confirm dialog is shown, and its confirm action is a
 * TopicDeleteConfirmListener for this position.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class TopicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final TopicView topicView;

    TopicItemLongClickListener(TopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Topical topical = (Topical) parent.getItemAtPosition(position);
        // A null entry still consumes the long press, so no click follows.
        if (topical == null)
            return true;
        // getUid() is called on the topic, so a topic with a null uid throws here, on every tab
        // except tab 1.
        if (topicView.currentTab != 1 && topical.getUid().equals(topicView.gameKey)) {
            CommunityUtils.showConfirmDialog(
                    topicView.activity,
                    topicView.activity.getString(ResourceIds.getStringId("gc_topical_confirm_delete")),
                    new TopicDeleteConfirmListener(this, position));
            return true;
        }
        // Returning false lets the list also treat the press as a normal click when no dialog
        // opens.
        return false;
    }

}
