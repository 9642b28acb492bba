/*
 * Opens the details URL of the tapped game in GameNestingActivity's list through
 * CommunityUtils.openUrl; taps on positions whose item is null do nothing.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class NestingItemClickListener implements AdapterView.OnItemClickListener {
   final GameNestingActivity activity;

   NestingItemClickListener(GameNestingActivity activity) {
     this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View v, int position, long id) {
      // The row's item is cast to Game, so the list's adapter must hold Game objects.
      Game game = (Game)parent.getItemAtPosition(position);
      if(game != null) {
         CommunityUtils.openUrl(activity, game.getGameDetailsUrl());
      }

   }

}
