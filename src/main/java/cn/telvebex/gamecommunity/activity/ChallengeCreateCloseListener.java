/*
 * Closes ChallengeCreateArenaActivity when its view is clicked, without sending or storing
 * anything from the form.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class ChallengeCreateCloseListener implements View.OnClickListener
{
     final ChallengeCreateArenaActivity activity;
     
     ChallengeCreateCloseListener(final ChallengeCreateArenaActivity challengeCreateArenaActivity)
     {
          this.activity = challengeCreateArenaActivity;
     }
     
     @Override
     public final void onClick(final View v)
     {
          this.activity.finish();
     }
}
