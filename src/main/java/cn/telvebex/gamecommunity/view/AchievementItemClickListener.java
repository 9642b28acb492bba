/*
 * Handles a tap on an achievement row. The Achievement at the tapped position is read from the
 * adapter and passed, together with the owning view, to AchievementView.openAchievementPlayers.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Achievement;

final class AchievementItemClickListener implements AdapterView.OnItemClickListener {

    final AchievementView achievementView;

    AchievementItemClickListener(AchievementView achievementView) {
        this.achievementView = achievementView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No null check is made, so a null entry reaches openAchievementPlayers as it is.
        Achievement achievement = (Achievement) parent.getItemAtPosition(position);
        AchievementView.openAchievementPlayers(achievementView, achievement);
    }

}
