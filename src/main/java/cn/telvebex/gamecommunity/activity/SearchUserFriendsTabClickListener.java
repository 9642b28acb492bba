/*
 * Switches the search screen to tab 0, the friends list. It clears the search text, shows the
 * friend items through their adapter, clears the other adapter's cache and updates the tab
 * display.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class SearchUserFriendsTabClickListener implements View.OnClickListener {

    final SearchUserActivity activity;

    SearchUserFriendsTabClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentTab = 0;
        activity.searchInput.setText("");// 切换时，自动清空搜索条件
        activity.friendsAdapter.setItems(activity.friendItems);
        activity.listView.setAdapter(activity.friendsAdapter);
        activity.otherAdapter.clearCache();
        activity.updateTabState();
    }
}
