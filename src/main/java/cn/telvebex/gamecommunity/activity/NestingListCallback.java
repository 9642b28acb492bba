/*
 * Fills GameNestingActivity's game list from the friends' game-sharing request. A loaded result is
 * appended to games, and the adapter is marked and redrawn. A failure shows the message as a toast
 * and marks the adapter ended without a redraw.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.FriendGameSharingListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class NestingListCallback extends FriendGameSharingListener {
   final GameNestingActivity activity;

   NestingListCallback(GameNestingActivity activity) {
     this.activity = activity;
   }

   @Override
   public final void onLoaded(List gameSharingInfos) {
      // A null or empty result appends nothing, but the adapter is still marked and redrawn below.
      if(gameSharingInfos != null && !gameSharingInfos.isEmpty()) {
         activity.games.addAll(gameSharingInfos);
      }

      activity.gameListAdapter.setEmpty(true);
      activity.gameListAdapter.notifyDataSetChanged();
   }

   @Override
   public final void onFailure(String msg) {
      CommunityUtils.showToastText(activity, msg);
      activity.gameListAdapter.setEmpty(true);
      activity.gameListAdapter.setEndReached();
   }

}
