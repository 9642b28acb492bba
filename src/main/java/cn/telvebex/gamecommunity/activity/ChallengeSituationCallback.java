/*
 * Receives one page of challenge history for ChallengeSituationActivity, appends it to the
 * activity's list and updates the paging state; on failure it shows the error and closes the
 * screen.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.ChallengeSituationListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

/**

 * 挑战赛历史信息回调

 */

final class ChallengeSituationCallback extends ChallengeSituationListener {

    final ChallengeSituationActivity activity;



    ChallengeSituationCallback(ChallengeSituationActivity challengeSituationActivity){

        super();

        this.activity=challengeSituationActivity;

    }



    @Override

    public final void onFailure(String exceptionMessage) {

        CommunityUtils.showToastText(activity, exceptionMessage);

        activity.finish();

    }



    @Override

    public final void onSituation(List situations, int totalPages, int currentPage) {

        // The footer stays while the current page is below the total; for example page 2 of 3
        // keeps it and page 3 of 3 removes it.
        activity.pageCount = totalPages;

        activity.page = currentPage;

        // Pages are appended rather than replaced, so each call grows the list.
        activity.situations.addAll(situations);

        activity.adapter.setEmpty(true);

        activity.adapter.setHasFooter(activity.page < activity.pageCount);

        activity.adapter.notifyDataSetChanged();

    }



}
