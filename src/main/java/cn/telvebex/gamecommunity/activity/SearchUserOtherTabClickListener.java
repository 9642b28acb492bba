/*
 * Switches the search screen to tab 1, the other users' list. It clears the search text, shows the
 * other items through their adapter, clears the friends adapter's cache and updates the tab
 * display.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class SearchUserOtherTabClickListener implements View.OnClickListener {

    final SearchUserActivity activity;

    SearchUserOtherTabClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentTab = 1;
        activity.searchInput.setText("");// 切换时，自动清空搜索条件
        activity.otherAdapter.setItems(activity.otherItems);
        activity.listView.setAdapter(activity.otherAdapter);
        activity.friendsAdapter.clearCache();
        activity.updateTabState();
    }
}
