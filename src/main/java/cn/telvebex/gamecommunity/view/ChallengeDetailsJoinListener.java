/*
 * Listener that replaces the challenge details dialog with a confirmation dialog showing err.
 * Confirming runs ChallengeDetailsActionListener, which gets this listener as its parent so that
 * later callbacks can reach the view's context through it.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

import java.util.List;

import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ChallengeDetailsJoinListener implements View.OnClickListener {

    final ChallengeDetailsView view;
    private final String err;
    private final Challenger challengeDetails;
    private final int iconType;
    private final List challenges;
    private final int pageSize;
    private final ChallengeListAdapter adapter;

    /**
     * challenges, pageSize and adapter are only passed along, so the result callback can drop the
     * entry at index pageSize.
     */
    ChallengeDetailsJoinListener(ChallengeDetailsView view, String err, Challenger challengeDetails, int iconType, List challenges, int pageSize, ChallengeListAdapter adapter) {
        this.view = view;
        this.err = err;
        this.challengeDetails = challengeDetails;
        this.iconType = iconType;
        this.challenges = challenges;
        this.pageSize = pageSize;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
        CommunityUtils.showConfirmDialog(view.context, err, new ChallengeDetailsActionListener(
                ChallengeDetailsJoinListener.this, challengeDetails, iconType, challenges, pageSize, adapter));
    }
}
