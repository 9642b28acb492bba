/*
 * Runs a search on the current tab. Tab 0 searches the friend items with the refresh flag set, and
 * any other tab searches the other items with it cleared, each using that tab's adapter.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class SearchUserSearchClickListener implements View.OnClickListener {

    final SearchUserActivity activity;

    SearchUserSearchClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 搜索
        if (activity.currentTab == 0) {
            activity.doSearch(true, activity.friendsAdapter, activity.friendItems);
        }
        else {
            activity.doSearch(false, activity.otherAdapter, activity.otherItems);
        }
    }
}
