/*
 * Appends each page of medal players to the activity's list, records the page numbers and redraws
 * the adapter. A failure shows the message, marks the adapter's end as reached and still ends the
 * loading state.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PagedListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MedalPlayerCallback extends PagedListCallback {

    final MedalPlayerActivity activity;

    MedalPlayerCallback(MedalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPageReceived(List dataList, int pageSize, int pageIndex) {
        activity.currentPage = pageIndex;
        // The pageSize argument is kept as the total page count.
        activity.totalPages = pageSize;
        MedalPlayerActivity.finishLoading(activity);
        activity.medals.addAll(dataList);
        activity.medalAdapter.setEmpty(true);
        activity.medalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        CommunityUtils.showToastText(activity, message);
        activity.medalAdapter.setEmpty(true);
        activity.medalAdapter.setEndReached();
        MedalPlayerActivity.finishLoading(activity);
    }
}
