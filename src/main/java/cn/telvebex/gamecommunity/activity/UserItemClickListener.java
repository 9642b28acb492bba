/*
 * Opens AchievementOfUserActivity for the tapped user in GameHomeActivity's list, passing that
 * user's id and name plus the activity's gameId; taps on positions whose item is null do nothing.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.UserInfo;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
   final GameHomeActivity activity;

   UserItemClickListener(GameHomeActivity activity) {
     this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View v, int position, long id) {
      UserInfo userInfo = (UserInfo)parent.getItemAtPosition(position);
      if(userInfo != null) {
         Intent intent = new Intent(activity, AchievementOfUserActivity.class);
         intent.putExtra("userId", userInfo.getUserId());
         intent.putExtra("userName", userInfo.getUserName());
         // gameId comes from the activity, not from the row, so every user opened from this list
         // is shown for the same game.
         intent.putExtra("gameId", activity.gameId);
         activity.startActivity(intent);
      }

   }

}
