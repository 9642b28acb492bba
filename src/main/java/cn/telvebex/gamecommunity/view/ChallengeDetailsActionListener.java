package cn.telvebex.gamecommunity.view;

import android.view.View;

import java.util.List;

import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.social.Challenge;

/**
 * Runs after the user confirms; iconType selects between deleting a challenger and ending the
 * challenge.
 */
final class ChallengeDetailsActionListener implements View.OnClickListener {

    final ChallengeDetailsJoinListener parent;
    private final Challenge challengeDetails;
    private final int iconType;
    private final List challenges;
    private final int pageSize;
    private final ChallengeListAdapter adapter;

    ChallengeDetailsActionListener(ChallengeDetailsJoinListener parent, Challenge challengeDetails, int iconType, List challenges, int pageSize, ChallengeListAdapter adapter) {
        this.parent = parent;
        this.challengeDetails = challengeDetails;
        this.iconType = iconType;
        this.challenges = challenges;
        this.pageSize = pageSize;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        String challengeId = challengeDetails.getId();
        // Only iconType 5 deletes the challenger; every other value ends the challenge.
        if (iconType == 5) {
            Challenge.deleteChallenger(challengeId, new ChallengeDeleteCallback(ChallengeDetailsActionListener.this, challenges, pageSize, adapter));
        } else {
            Challenge.endChallenge(challengeId, new ChallengeRemoveCallback(ChallengeDetailsActionListener.this, challenges, pageSize, adapter));
        }
    }
}
