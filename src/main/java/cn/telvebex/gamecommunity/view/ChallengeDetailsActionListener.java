/*
 * Confirm-button listener built by ChallengeDetailsJoinListener: it sends the challenge id to the
 * server and passes the list, index and adapter on to the result callback, so the row can be
 * removed once the server answers.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

import java.util.List;

import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.social.Challenger;

final class ChallengeDetailsActionListener implements View.OnClickListener {

    final ChallengeDetailsJoinListener parent;
    private final Challenger challengeDetails;
    private final int iconType;
    private final List challenges;
    private final int pageSize;
    private final ChallengeListAdapter adapter;

    ChallengeDetailsActionListener(ChallengeDetailsJoinListener parent, Challenger challengeDetails, int iconType, List challenges, int pageSize, ChallengeListAdapter adapter) {
        this.parent = parent;
        this.challengeDetails = challengeDetails;
        this.iconType = iconType;
        this.challenges = challenges;
        this.pageSize = pageSize;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        String challengeId = challengeDetails.getChallengerId();
        // iconType 5 goes through fetchChallengerById with ChallengeDeleteCallback; any other
        // value goes through fetchChallengerTop with ChallengeRemoveCallback. On success both
        // callbacks remove the same list entry.
        if (iconType == 5) {
            Challenger.fetchChallengerById(challengeId, new ChallengeDeleteCallback(ChallengeDetailsActionListener.this, challenges, pageSize, adapter));
        } else {
            Challenger.fetchChallengerTop(challengeId, new ChallengeRemoveCallback(ChallengeDetailsActionListener.this, challenges, pageSize, adapter));
        }
    }
}
