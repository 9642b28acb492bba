/*
 * Receives the outcome of an achievement page request made for GameHomeActivity. A failure clears
 * the achievement loading state, shows the error as a toast and sets the adapter empty and at its
 * end. A page clears the loading state, appends its items to the activity's achievement list and
 * refreshes the adapter.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PagedListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class GameListCallback extends PagedListCallback {

    final GameHomeActivity activity;

    GameListCallback(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String errorMsg) {
        GameHomeActivity.clearAchievementLoading(activity);
        CommunityUtils.showToastText(activity, errorMsg);
        activity.achievementAdapter.setEmpty(true);
        activity.achievementAdapter.setEndReached();
    }

    @Override
    public final void onPageReceived(List resultList, int pageCount, int page) {
        // Read before the counters are overwritten, so they can be put back below.
        int shownPage = activity.page, shownPageCount = activity.pageCount;
        GameHomeActivity.clearAchievementLoading(activity);
        activity.pageCount = pageCount;
        activity.page = page;
        activity.achievementList.addAll(resultList);
        activity.achievementAdapter.setEmpty(true);
        activity.achievementAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (activity.tabIndex != 2) {
            activity.page = shownPage;
            activity.pageCount = shownPageCount;
        }
    }
}
