/*
 * Selects tab 2 of the shared ChallengeView on click, setting currentTab before refreshTab so the
 * redraw reads the new tab.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ChallengeHistoryTabListener implements View.OnClickListener {

    final ChallengeView challengeView;


    ChallengeHistoryTabListener(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onClick(View view) {
        challengeView.currentTab = 2;
        ChallengeView.refreshTab(challengeView);
    }
}
