/*
 * Opens a details view for a tapped challenger in the ChallengeView's second list. It passes that
 * list, its adapter and the row position, so the details view works on the same entry the row
 * shows.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Challenger;

final class ChallengeItemClickListener implements AdapterView.OnItemClickListener {

    final ChallengeView challengeView;


    ChallengeItemClickListener(ChallengeView challengeview) {
        challengeView = challengeview;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        Challenger challenger = (Challenger) adapterview.getItemAtPosition(position);
        // A null item at the tapped row opens nothing.
        if (challenger != null) {
            ChallengeDetailsView detailsView = ChallengeDetailsView.create(((BaseView) (challengeView)).activity);
            detailsView.bind(((BaseView) (challengeView)).activity, position, challengeView.secondList,
                    challengeView.secondAdapter);
            detailsView.show(((BaseView) (challengeView)).activity);
        }
    }
}
