/*
 * Handles the result of the user-achievement request for AchievementOfUserActivity. A failure
 * shows the server message as a toast and marks the adapter ended. A success appends the received
 * items to the activity's achievements list and redraws. Both paths call finishLoading.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.ListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class AchievementListCallback extends ListCallback {
   final AchievementOfUserActivity activity;

   AchievementListCallback(AchievementOfUserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(String msg) {
      CommunityUtils.showToastText(activity, msg);
      activity.adapter.setEmpty(true);
      activity.adapter.setEndReached();
      AchievementOfUserActivity.finishLoading(activity);
   }

   @Override
   public final void onListReceived(List list) {
      AchievementOfUserActivity.finishLoading(activity);
      activity.achievements.addAll(list);
      activity.adapter.setEmpty(true);
      activity.adapter.notifyDataSetChanged();
   }
}
