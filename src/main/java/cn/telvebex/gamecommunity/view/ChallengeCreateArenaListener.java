/*
 * Click listener that starts ChallengeCreateArenaActivity from the challenge view's context.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.ChallengeCreateArenaActivity;

final class ChallengeCreateArenaListener implements View.OnClickListener {

    final ChallengeView view;

    ChallengeCreateArenaListener(ChallengeView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The intent carries no extras.
        Intent intent = new Intent(view.context, ChallengeCreateArenaActivity.class);
        view.context.startActivity(intent);
    }
}
