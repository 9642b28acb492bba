/*
 * Acts on the option picked in the action dialog for one friend row. The friend and the row
 * position are fixed when FriendItemClickListener builds the dialog. Option 0 opens
 * UserHomeActivity, option 1 opens MessageSendActivity, and option 2 asks for confirmation before
 * deleting, handing the position on to FriendDeleteConfirmListener.
 */
package cn.telvebex.gamecommunity.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.telvebex.gamecommunity.activity.MessageSendActivity;
import cn.telvebex.gamecommunity.activity.UserHomeActivity;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class FriendActionListener implements DialogInterface.OnClickListener {

    final FriendItemClickListener parent;
    private final UserInfo friend;
    private final int position;

    FriendActionListener(FriendItemClickListener parent, UserInfo friend, int position) {
        this.parent = parent;
        this.friend = friend;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped dialog item, and any value other than 0, 1 or 2 does
        // nothing.
        switch (which) {
            case 0:
                // This overwrites the friend's hidden flag from its level title. A non-empty title
                // sets it to true and the profile opens, while an empty title sets it to false and
                // only a toast is shown.
                friend.setHidden(TextUtils.isEmpty(friend.getLevelTitle()) ? false : true);
                if (!friend.isHidden()) {
                    // 如果点击的好友未加入游戏社区
                    CommunityUtils.showToast(parent.friendView.context, ResourceIds.getStringId("gc_friend_not_join"));
                    return;
                }
                Intent intent = new Intent(parent.friendView.activity, UserHomeActivity.class);
                // Both extras are read from the friend object captured when the dialog was built.
                intent.putExtra("userId", friend.getUserId());
                intent.putExtra("userName", friend.getUserName());
                parent.friendView.activity.startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(parent.friendView.context, MessageSendActivity.class);
                intent1.putExtra("userId", friend.getUserId());
                intent1.putExtra("userName", friend.getUserName());
                parent.friendView.context.startActivity(intent1);
                break;
            case 2:
                // The confirm text is a format string with the friend's user name inserted.
                CommunityUtils.showConfirmDialog(
                        parent.friendView.activity,
                        String.format(parent.friendView.activity.getString(ResourceIds.getStringId("gc_friend_confirm_delete")),
                                friend.getUserName()), new FriendDeleteConfirmListener(this, position));
                break;
        }
    }

}
