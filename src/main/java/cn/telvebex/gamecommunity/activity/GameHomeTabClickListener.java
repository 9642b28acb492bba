/*
 * Click handler that sets GameHomeActivity's tabIndex to 3 before calling switchTab, so the switch
 * sees the new index.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class GameHomeTabClickListener implements android.view.View.OnClickListener {
   final GameHomeActivity activity;

   GameHomeTabClickListener(GameHomeActivity activity) {
     this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.tabIndex = 3;
      GameHomeActivity.switchTab(activity);
   }

}
