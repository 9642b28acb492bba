/*
 * Shows or hides the player-limit and player-picker sections of ChallengeCreateArenaActivity from
 * the unit option chosen in a spinner. It matches the value of the option at the selected position
 * in Constants.challengeUnitOptions and, unlike the mode listener, leaves pageIndex untouched.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.util.Constants;

final class ArenaTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
     final ChallengeCreateArenaActivity activity;
     
     ArenaTypeSelectedListener(final ChallengeCreateArenaActivity challengeCreateArenaActivity)
     {
          this.activity = challengeCreateArenaActivity;
     }
     
     @Override
     public final void onItemSelected(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3)
     {
          // A value of "1" shows limits only, "3" shows limits and players, and any other value
          // hides both.
          if ("1".equals(Constants.challengeUnitOptions(this.activity)[arg2].getValue()))
          {
               this.activity.playerLimitsLayout.setVisibility(0);
               this.activity.playersLayout.setVisibility(8);
          }
          else if ("3".equals(Constants.challengeUnitOptions(this.activity)[arg2].getValue()))
          {
               this.activity.playerLimitsLayout.setVisibility(0);
               this.activity.playersLayout.setVisibility(0);
          }
          else
          {
               this.activity.playerLimitsLayout.setVisibility(8);
               this.activity.playersLayout.setVisibility(8);
          }
     }
     
     /**
      * Visibility is left as it was when the selection is cleared.
      */
     @Override
     public final void onNothingSelected(final AdapterView<?> arg0)
     {
     }
}
