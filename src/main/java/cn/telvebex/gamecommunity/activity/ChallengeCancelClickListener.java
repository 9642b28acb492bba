/*
 * Closes the challenge creation screen from the result dialog, reaching the activity through the
 * callback and the click listener that started the request.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class ChallengeCancelClickListener implements View.OnClickListener {

    final ChallengeCreateCallback createCallback;



    ChallengeCancelClickListener(ChallengeCreateCallback challengeCreateCallback) {

        this.createCallback=challengeCreateCallback;

    }



    @Override

    public final void onClick(View v) {

        createCallback.createClick.activity.finish();

    }

}
