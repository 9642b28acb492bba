/*
 * Receives a page of the user's friends for tab 1 of UserFriendView. The page's count and size
 * replace the view's paging counters and the loading flag is cleared. The friends are then saved
 * to the cache, appended to myFriends and shown through myFriendsAdapter. On failure a toast is
 * shown, the adapter is marked as ended and the loading flag is cleared.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class FriendListCallback extends PageListener {

    final UserFriendView friendView;

    FriendListCallback(UserFriendView friendView) {
        this.friendView = friendView;
    }

    @Override
    public final void onPage(List oList, int count, int size) {
        List<UserInfo> infoList = (List<UserInfo>) oList;
        // These hold the counters of whichever tab is shown, and are restored below if that is not
        // tab 1.
        int shownSize = friendView.cacheSize, shownCount = friendView.cacheCount;
        friendView.cacheCount = count;
        friendView.cacheSize = size;
        UserFriendView.resetLoadingFriends(friendView);
        UserFriendView.saveFriendsToCache(friendView, infoList);
        friendView.myFriends.addAll(infoList);
        friendView.myFriendsAdapter.setEmpty(true);
        // The footer uses the page's own size and count. For example, size 20 and count 20 give no
        // footer, while size 20 and count 35 keep one.
        friendView.myFriendsAdapter.setHasFooter(friendView.cacheSize < friendView.cacheCount);
        friendView.myFriendsAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (friendView.currentTab != 1) {
            friendView.cacheSize = shownSize;
            friendView.cacheCount = shownCount;
        }
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(friendView.activity, errorMessage);
        friendView.myFriendsAdapter.setEmpty(true);
        friendView.myFriendsAdapter.setEndReached();
        UserFriendView.resetLoadingFriends(friendView);
    }

}
