/*
 * Opens the user search screen, SearchUserConditionActivity, from UserFriendView's context when
 * the search control is tapped. No extras are put on the intent.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.SearchUserConditionActivity;

final class FriendSearchClickListener implements View.OnClickListener {

    final UserFriendView friendView;

    FriendSearchClickListener(UserFriendView friendView) {
        this.friendView = friendView;
    }

    @Override
    public final void onClick(View v) {
        friendView.context.startActivity(new Intent(friendView.context, SearchUserConditionActivity.class));
    }

}
