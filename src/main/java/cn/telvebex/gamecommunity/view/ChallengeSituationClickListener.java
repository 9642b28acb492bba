/*
 * Opens ChallengeSituationActivity for a tapped challenger, passing its type and id as the extras
 * challengeType and challengeId.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.ChallengeSituationActivity;
import cn.telvebex.gamecommunity.social.Challenger;

final class ChallengeSituationClickListener implements AdapterView.OnItemClickListener {

    final ChallengeView challengeView;


    ChallengeSituationClickListener(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int position,
            long paramLong) {
        Challenger challenger = (Challenger) paramAdapterView.getItemAtPosition(position);
        // A null row item and a challenger of type 0 both open nothing, so only a nonzero type
        // starts the activity.
        if (challenger != null && challenger.getChallengerType() != 0) {
            // The intent is built from the view's context but started through its activity.
            Intent intent = new Intent(challengeView.context, ChallengeSituationActivity.class);
            intent.putExtra("challengeType", challenger.getChallengerType());
            intent.putExtra("challengeId", challenger.getChallengerId());
            challengeView.activity.startActivity(intent);
        }
    }
}
