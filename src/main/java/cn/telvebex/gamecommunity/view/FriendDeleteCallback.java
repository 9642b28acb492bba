/*
 * Receives the result of deleting a friend from UserFriendView. On success the row is removed from
 * myFriends, the cached rows for that user id are deleted from GameCacheDatabase, and the list is
 * redrawn. On failure only a toast is shown. Both paths hide the progress indicator.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.FriendDeleteListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class FriendDeleteCallback extends FriendDeleteListener {

    final UserFriendView friendView;
    private final int position;
    private final UserInfo friend;

    FriendDeleteCallback(UserFriendView friendView, int position, UserInfo friend) {
        this.friendView = friendView;
        this.position = position;
        this.friend = friend;
    }

    @Override
    public final void onSuccess() {
        // This removes by index, so myFriends must still hold the friend at the position captured
        // when the dialog opened.
        friendView.myFriends.remove(position);
        GameCacheDatabase.getInstance(friendView.activity).deleteUsersByUid(friend.getUserId());
        friendView.myFriendsAdapter.notifyDataSetChanged();
        friendView.activity.hideProgress();
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(friendView.activity, errorMessage);
        friendView.activity.hideProgress();
    }

}
