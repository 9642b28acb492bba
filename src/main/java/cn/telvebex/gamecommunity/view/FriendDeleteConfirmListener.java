/*
 * Runs when the delete confirmation is accepted. It reaches UserFriendView through
 * FriendActionListener and FriendItemClickListener, then asks removeFriend to delete the row at
 * the stored position.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class FriendDeleteConfirmListener implements View.OnClickListener {

    final FriendActionListener parent;
    private final int position;

    FriendDeleteConfirmListener(FriendActionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        UserFriendView.removeFriend(parent.parent.friendView, position);
    }

}
