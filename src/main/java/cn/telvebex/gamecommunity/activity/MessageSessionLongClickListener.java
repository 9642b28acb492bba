/*
 * Asks for confirmation before deleting a long-pressed message session. The confirm listener then
 * calls the activity's doDelete with the row's position.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.MessageItem;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class MessageSessionLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageSessionListActivity activity;

    MessageSessionLongClickListener(MessageSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MessageItem item = (MessageItem) arg0.getItemAtPosition(arg2);
        // A position without an item still consumes the press, but no dialog appears.
        if (item == null) {
            return true;
        }
        // The position arg2 is passed on as the index that is later removed from the sessions
        // list.
        CommunityUtils.showConfirmDialog(
                activity, activity.getString(ResourceIds.getStringId("gc_message_confirm_delete")),
                new DeleteConfirmClickListener(this, arg2));
        // Returning true consumes the long press, so no normal item click follows the dialog.
        return true;
    }
}
