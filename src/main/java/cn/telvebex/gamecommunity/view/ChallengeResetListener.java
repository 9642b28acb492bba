/*
 * Click listener that sets the view's offset to zero and then reloads the challenge view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ChallengeResetListener implements View.OnClickListener {

    final ChallengeView view;

    ChallengeResetListener(ChallengeView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.offset = 0;
        ChallengeView.reload(view);
    }
}
