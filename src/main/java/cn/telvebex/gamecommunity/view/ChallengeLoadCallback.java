/*
 * Handles the answer for a single challenger on the ChallengeView. Success shows that challenger,
 * and failure toasts the error and passes null instead. Both paths hide the loading view and
 * finish loading.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.UserChallengerCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ChallengeLoadCallback extends UserChallengerCallback {

    final ChallengeView challengeView;


    ChallengeLoadCallback(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onChallengerLoaded(Challenger challenger) {
        // Here the loading view is hidden before the challenger is drawn, while the failure path
        // hides it last.
        ChallengeView.hideLoading(challengeView);
        ChallengeView.showChallenger(challengeView, challenger);
        ChallengeView.finishLoading(challengeView);
    }

    @Override
    public final void onFailure(String errorMsg) {
        CommunityUtils.showToastText(((BaseView) (challengeView)).activity, errorMsg);
        ChallengeView.showChallenger(challengeView, null);
        ChallengeView.finishLoading(challengeView);
        ChallengeView.hideLoading(challengeView);
    }
}
