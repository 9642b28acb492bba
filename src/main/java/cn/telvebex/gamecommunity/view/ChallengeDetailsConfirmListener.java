/*
 * Confirm listener on the challenge details dialog: it closes the dialog, then either toasts that
 * no challenge is available when the challenger id is empty, or records the challenge in
 * CommunityManager and starts it through the registered game callback.
 */
package cn.telvebex.gamecommunity.view;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ChallengeDetailsConfirmListener implements View.OnClickListener {

    final ChallengeDetailsView view;
    private final Challenger td;

    ChallengeDetailsConfirmListener(ChallengeDetailsView view, Challenger td) {
        this.view = view;
        this.td = td;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases show
        // the toast.
        if(TextUtils.isEmpty(td.getChallengerId())) {
            CommunityUtils.showToast(view.context, ResourceIds.getStringId("gc_challenge_no_avail_challenge"));
        } else {
            // The challenge id is stored as the user name together with the challenge's user
            // token, and both are handed to the game's callback.
            CommunityManager.getInstance().setUserName(td.getChallengerId());
            CommunityManager.getInstance().setUserToken(td.getContent());
            // If no callback is registered, the name and token are still stored but nothing
            // starts.
            if(CommunityManager.getInstance().getCallback() != null) {
                CommunityManager.getInstance().getCallback().onChallengeStart(td.getChallengerId(), td.getContent());
            }
        }
    }
}
