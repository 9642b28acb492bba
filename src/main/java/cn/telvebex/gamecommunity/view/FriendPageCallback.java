/*
 * Receives a page of friend applications for tab 2 of UserFriendView. The page is appended to
 * friendApplies and shown through applyFriendsAdapter, and unlike the friends page it is not
 * written to the cache. On failure a toast is shown, the adapter is marked as ended and the
 * loading flag is cleared.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class FriendPageCallback extends PageListener {

    final UserFriendView friendView;

    FriendPageCallback(UserFriendView friendView) {
        this.friendView = friendView;
    }

    @Override
    public final void onPage(List oList, int count, int size) {
        // Kept so that the shown tab's counters survive a page that arrives for tab 2 while it is
        // hidden.
        int shownSize = friendView.cacheSize, shownCount = friendView.cacheCount;
        friendView.cacheCount = count;
        friendView.cacheSize = size;
        UserFriendView.resetLoadingApplies(friendView);
        friendView.friendApplies.addAll(oList);
        friendView.applyFriendsAdapter.setEmpty(true);
        // The footer is decided before any restore. For example, size 10 and count 25 show it,
        // even if the counters are then reset to another tab's values.
        friendView.applyFriendsAdapter.setHasFooter(friendView.cacheSize < friendView.cacheCount);
        friendView.applyFriendsAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (friendView.currentTab != 2) {
            friendView.cacheSize = shownSize;
            friendView.cacheCount = shownCount;
        }
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(friendView.activity, errorMessage);
        friendView.applyFriendsAdapter.setEmpty(true);
        friendView.applyFriendsAdapter.setEndReached();
        UserFriendView.resetLoadingApplies(friendView);
    }

}
