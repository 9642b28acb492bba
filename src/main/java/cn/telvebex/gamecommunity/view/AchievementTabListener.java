/*
 * Click handler for an achievement tab: it selects tab 0 on the shared AchievementView and then
 * has that view redraw for the new tab.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class AchievementTabListener implements View.OnClickListener {

    final AchievementView achievementView;


    AchievementTabListener(AchievementView achievementview) {
        achievementView = achievementview;
    }

    @Override
    public final void onClick(View view) {
        achievementView.currentTab = 0;
        AchievementView.refreshTab(achievementView);
    }
}
