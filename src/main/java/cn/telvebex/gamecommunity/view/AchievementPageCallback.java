/*
 * Receives one page of players for AchievementView. The reset flag ties the page to one of two
 * tabs: when it is true the friend request flag is cleared and the page belongs to tab 1,
 * otherwise the player request flag is cleared and it belongs to tab 2. Items are always appended
 * to the list and adapter given at construction, whichever tab is shown at the time.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.adapter.AchievementPlayerAdapter;
import cn.telvebex.gamecommunity.social.PagedListCallback;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class AchievementPageCallback extends PagedListCallback {

    final AchievementView achievementView;
    private final boolean reset;
    private final List items;
    private final AchievementPlayerAdapter adapter;

    AchievementPageCallback(AchievementView achievementView, boolean reset, List items, AchievementPlayerAdapter adapter) {
        this.achievementView = achievementView;
        this.reset = reset;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onPageReceived(List oList, int count, int size) {
        List<UserInfo> infoList = (List<UserInfo>) oList;
        // Values belonging to the tab on screen, kept so they can be put back at the end.
        int shownSize = achievementView.cacheSize, shownCount = achievementView.cacheCount;
        if (reset)
            AchievementView.clearFriendRequested(achievementView);
        else
            AchievementView.clearPlayerRequested(achievementView);
        achievementView.cacheCount = count;
        achievementView.cacheSize = size;
        items.addAll(infoList);
        adapter.setEmpty(true);
        // The footer is decided from the page's own values, before any restore. For example, size
        // 20 and count 45 give 20 < 45, so the footer shows, while 45 of 45 hides it.
        adapter.setHasFooter(achievementView.cacheSize < achievementView.cacheCount);
        adapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (achievementView.currentTab != (reset ? 1 : 2)) {
            achievementView.cacheSize = shownSize;
            achievementView.cacheCount = shownCount;
        }
    }

    @Override
    public final void onFailure(String errorMessage) {
        // The same flag is cleared on failure as on success, so a new request for that tab can
        // start.
        if (reset)
            AchievementView.clearFriendRequested(achievementView);
        else
            AchievementView.clearPlayerRequested(achievementView);
        CommunityUtils.showToastText(achievementView.activity, errorMessage);
        adapter.setEmpty(true);
        adapter.setEndReached();
    }

}
