/*
 * Receives pages of challengers for the ChallengeView's second list. On failure it shows the error
 * as a toast, marks the adapter as ended and clears the second loading flag. On success it records
 * the paging counters, appends the page and keeps a footer while more pages remain.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.ChallengeListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class ChallengeListLoadCallback extends ChallengeListCallback {

    final ChallengeView challengeView;


    ChallengeListLoadCallback(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onFailure(String errorMsg) {
        CommunityUtils.showToastText(((BaseView) (challengeView)).activity, errorMsg);
        challengeView.secondAdapter.setEmpty(true);
        challengeView.secondAdapter.setEndReached();
        ChallengeView.resetSecondLoading(challengeView);
    }

    @Override
    public final void onChallengesLoaded(List challenges, int total, int index) {
        // These are the counters as they were before this page arrived.
        int shownSize = challengeView.cacheSize, shownCount = challengeView.cacheCount;
        challengeView.cacheCount = total;
        challengeView.cacheSize = index;
        ChallengeView.resetSecondLoading(challengeView);
        challengeView.secondList.addAll(challenges);
        challengeView.secondAdapter.setEmpty(true);
        // Example: total 5 and index 3 keep the footer on, while index 5 takes it off.
        challengeView.secondAdapter.setHasFooter(challengeView.cacheSize < challengeView.cacheCount);
        challengeView.secondAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (challengeView.currentTab == 1) {
            challengeView.cacheSize = shownSize;
            challengeView.cacheCount = shownCount;
        }
    }
}
