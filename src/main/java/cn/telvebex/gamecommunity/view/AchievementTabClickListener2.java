/*
 * Switches the achievement view to tab 2 by setting its currentTab and then asking AchievementView
 * to redraw its tab state.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class AchievementTabClickListener2 implements View.OnClickListener {

    final AchievementView achievementView;

    AchievementTabClickListener2(AchievementView achievementView) {
        this.achievementView = achievementView;
    }

    @Override
    public final void onClick(View v) {
        achievementView.currentTab = 2;
        AchievementView.refreshTab(achievementView);
    }
}
