/*
 * Close-button listener that dismisses the challenge details dialog only when it exists and is
 * showing, so repeated taps do nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ChallengeDialogDismissListener implements View.OnClickListener {

    final ChallengeDetailsView view;

    ChallengeDialogDismissListener(ChallengeDetailsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View arg0) {
        if(view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
