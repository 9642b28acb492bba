/*
 * Opens an action dialog for a tapped friend row. The UserInfo at the tapped position is read from
 * the adapter, and a null entry is ignored. Otherwise the dialog's title and items come from
 * resources, and the chosen item goes to FriendActionListener together with the friend and its
 * position.
 */
package cn.telvebex.gamecommunity.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final UserFriendView friendView;

    FriendItemClickListener(UserFriendView friendView) {
        this.friendView = friendView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final UserInfo friend = (UserInfo) parent.getItemAtPosition(position);
        if (friend == null)
            return;
        // The order of the items in the array must match FriendActionListener's switch: 0 opens
        // the home page, 1 sends a message, and 2 deletes.
        AlertDialog dialog = new AlertDialog.Builder(friendView.context).setTitle(ResourceIds.getStringId("gc_friend_dialog_title"))
                .setItems(ResourceIds.getArrayId("gc_array_friend_dialog"), new FriendActionListener(this, friend, position)).create();
        dialog.show();
    }

}
