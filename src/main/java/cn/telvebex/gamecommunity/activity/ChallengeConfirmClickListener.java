package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * Stores the created challenge's id and data in the shared manager when confirmed, and hands them
 * to the game's callback.
 */
final class ChallengeConfirmClickListener implements View.OnClickListener {

    final ChallengeCreateCallback createCallback;

    private final Challenger challenge;



    ChallengeConfirmClickListener(ChallengeCreateCallback challengeCreateCallback, Challenger challenger) {

        this.createCallback=challengeCreateCallback;

        this.challenge=challenger;

    }



    @Override

    public final void onClick(View v) {

        // An empty challenge id means nothing usable was created, so no state is stored.
        if (TextUtils.isEmpty(challenge.getChallengerId())) {

            CommunityUtils.showToast(createCallback.createClick.activity, ResourceIds.getStringId("gc_challenge_no_avail_challenge"));

        } else {

            CommunityManager ins= CommunityManager.getInstance();

            ins.setUserName(challenge.getChallengerId());

            ins.setUserToken(challenge.getContent());

            if (ins.getCallback() != null) {

                // The game is handed the challenge just stored, to play it.
                ins.getCallback().onChallengeStart(challenge.getChallengerId(), challenge.getContent());

            }

        }

    }

}
