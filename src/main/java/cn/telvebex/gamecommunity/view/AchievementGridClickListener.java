/*
 * Handles a tap on a grid of users. The UserInfo at the tapped position is read from the adapter
 * and passed, together with the owning AchievementView, to AchievementView.openUserAchievements.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.UserInfo;

final class AchievementGridClickListener implements AdapterView.OnItemClickListener {

    final AchievementView achievementView;

    AchievementGridClickListener(AchievementView achievementView) {
        this.achievementView = achievementView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if the adapter holds anything but UserInfo.
        UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
        AchievementView.openUserAchievements(achievementView, userInfo);
    }

}
