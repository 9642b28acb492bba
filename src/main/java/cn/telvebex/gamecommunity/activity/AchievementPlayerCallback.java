/*
 * Appends each page of players delivered by the paged request to the activity's list, then redraws
 * the adapter. A failure shows the message, marks the adapter's end as reached and still runs
 * completeIfNeed.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PagedListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class AchievementPlayerCallback extends PagedListCallback {

    final AchievementPlayerActivity activity;

    AchievementPlayerCallback(AchievementPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPageReceived(List dataList, int pageSize, int pageIndex) {
        this.activity.page = pageIndex;
        // The callback's pageSize argument is stored as the page count.
        this.activity.pageCount = pageSize;
        this.activity.completeIfNeed();
        this.activity.players.addAll(dataList);
        this.activity.adapter.setEmpty(true);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        CommunityUtils.showToastText(this.activity, message);
        this.activity.adapter.setEmpty(true);
        this.activity.adapter.setEndReached();
        this.activity.completeIfNeed();
    }
}
