/*
 * Reacts to the mode spinner on ChallengeCreateArenaActivity by storing the chosen mode in the
 * activity's pageIndex and showing or hiding its form sections to match. The mode comes from
 * parsing the value of the option at the selected position in Constants.challengePkOptions, so the
 * options and the spinner's items must be in the same order. ChallengeCreateClickListener and
 * ChallengeCreateCallback read pageIndex later, so the value set here decides which fields they
 * use and which type and message they produce.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.util.Constants;

final class ArenaModeSelectedListener implements AdapterView.OnItemSelectedListener
{
     final ChallengeCreateArenaActivity activity;
     
     ArenaModeSelectedListener(final ChallengeCreateArenaActivity challengeCreateArenaActivity)
     {
          this.activity = challengeCreateArenaActivity;
     }
     
     @Override
     public final void onItemSelected(final AdapterView<?> adapterView, final View arg1, final int arg2, final long arg3)
     {
          // Integer.parseInt throws NumberFormatException if the option value is not numeric, and
          // arg2 must lie inside the options array.
          this.activity.pageIndex = Integer.parseInt(Constants.challengePkOptions(this.activity)[arg2].getValue());
          switch (this.activity.pageIndex)
          {
               // Mode 0 shows only the player picker (0 is View.VISIBLE and 8 is View.GONE).
               case 0:
                    this.activity.nameLayout.setVisibility(8);
                    this.activity.honorLayout.setVisibility(8);
                    this.activity.peopleLayout.setVisibility(8);
                    this.activity.playersLayout.setVisibility(0);
                    this.activity.playerLimitsLayout.setVisibility(8);
                    break;
               // Mode 1 shows both the player picker and the player-limit picker.
               case 1: 
                    this.activity.nameLayout.setVisibility(8);
                    this.activity.playersLayout.setVisibility(0);
                    this.activity.honorLayout.setVisibility(8);
                    this.activity.playerLimitsLayout.setVisibility(0);
                    this.activity.peopleLayout.setVisibility(8);
                    break;
               // Any other value, such as 2, is handled as an arena: the name, honor, people and
               // limit sections show and the player picker hides.
               default: 
                    this.activity.honorLayout.setVisibility(0);
                    this.activity.playerLimitsLayout.setVisibility(0);
                    this.activity.peopleLayout.setVisibility(0);
                    this.activity.playersLayout.setVisibility(8);
                    this.activity.nameLayout.setVisibility(0);
                    break;
          }
     }
     
     /**
      * A cleared selection leaves both pageIndex and the layout unchanged.
      */
     @Override
     public final void onNothingSelected(final AdapterView<?> arg0)
     {
     }
}
