/*
 * Receives pages of challengers for the ChallengeView's first list. Failure toasts the message,
 * ends the adapter and clears the first loading flag. Success stores the paging counters, appends
 * the page and keeps a footer while cacheSize is below cacheCount. The page's counters stay in
 * place only while tab 1 is shown.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.ChallengeListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class ChallengePageLoadCallback extends ChallengeListCallback {

    final ChallengeView challengeView;


    ChallengePageLoadCallback(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onFailure(String errorMsg) {
        CommunityUtils.showToastText(((BaseView) (challengeView)).activity, errorMsg);
        challengeView.firstAdapter.setEmpty(true);
        challengeView.firstAdapter.setEndReached();
        ChallengeView.resetFirstLoading(challengeView);
    }

    @Override
    public final void onChallengesLoaded(List challenges, int total, int current) {
        // These are the counters before this page, put back below when tab 1 is not the current
        // tab.
        int shownSize = challengeView.cacheSize, shownCount = challengeView.cacheCount;
        challengeView.cacheCount = total;
        challengeView.cacheSize = current;
        ChallengeView.resetFirstLoading(challengeView);
        challengeView.firstList.addAll(challenges);
        challengeView.firstAdapter.setEmpty(true);
        // Example: total 4 with current 2 keeps the footer, and current 4 drops it.
        challengeView.firstAdapter.setHasFooter(challengeView.cacheSize < challengeView.cacheCount);
        challengeView.firstAdapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (challengeView.currentTab != 1) {
            challengeView.cacheSize = shownSize;
            challengeView.cacheCount = shownCount;
        }
    }
}
