/*
 * On click, selects tab 1 of the shared ChallengeView and has it redraw; currentTab must be set
 * before refreshTab reads it.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ChallengeTabListener implements View.OnClickListener {

    final ChallengeView challengeView;


    ChallengeTabListener(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onClick(View view) {
        challengeView.currentTab = 1;
        ChallengeView.refreshTab(challengeView);
    }
}
