/*
 * Listener that closes the challenge details dialog and, for a nonzero challenger type, opens
 * ChallengeSituationActivity with the type and id as the extras "challengeType" and "challengeId".
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.ChallengeSituationActivity;
import cn.telvebex.gamecommunity.social.Challenger;

final class ChallengeSituationClickListener2 implements View.OnClickListener {

    final ChallengeDetailsView view;
    private final Challenger challengeDetails;

    ChallengeSituationClickListener2(ChallengeDetailsView view, Challenger challengeDetails) {
        this.view = view;
        this.challengeDetails = challengeDetails;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
        int gameType = challengeDetails.getChallengerType();
        // A type of 0 only closes the dialog, and no activity starts.
        if (gameType != 0) {
            Intent intent = new Intent(view.context, ChallengeSituationActivity.class);
            intent.putExtra("challengeType", challengeDetails.getChallengerType());
            intent.putExtra("challengeId", challengeDetails.getChallengerId());
            view.context.startActivity(intent);
        }
    }
}
