/*
 * Receives each page of the master list, ends the loading state, appends the entries and redraws
 * the adapter. On failure it shows the message, marks the adapter's end as reached and ends
 * loading, and the entries already loaded stay in the list.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MasterListCallback extends PageListener {

    final MasterListActivity activity;

    MasterListCallback(MasterListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPage(List entities, int pageSize, int pageIndex) {
        // The pageSize and pageIndex arguments are not stored here.
        MasterListActivity.finishLoading(activity);
        activity.masters.addAll(entities);
        activity.masterAdapter.setEmpty(true);
        activity.masterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        CommunityUtils.showToastText(activity, message);
        activity.masterAdapter.setEmpty(true);
        activity.masterAdapter.setEndReached();
        MasterListActivity.finishLoading(activity);
    }
}
