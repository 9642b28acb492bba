/*
 * Selects tab 2 of UserFriendView, the tab that FriendPageCallback checks for. It sets currentTab
 * before calling refreshTab.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class FriendSecondTabClickListener implements View.OnClickListener {

    final UserFriendView friendView;

    FriendSecondTabClickListener(UserFriendView friendView) {
        this.friendView = friendView;
    }

    @Override
    public final void onClick(View v) {
        friendView.currentTab = 2;
        UserFriendView.refreshTab(friendView);
    }

}
