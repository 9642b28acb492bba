/*
 * Selects tab 1 of UserFriendView when its first tab is tapped, setting currentTab before calling
 * refreshTab.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class FriendFirstTabClickListener implements View.OnClickListener {

    final UserFriendView friendView;

    FriendFirstTabClickListener(UserFriendView friendView) {
        this.friendView = friendView;
    }

    @Override
    public final void onClick(View v) {
        friendView.currentTab = 1;
        UserFriendView.refreshTab(friendView);
    }

}
