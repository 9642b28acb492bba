/*
 * Switches an achievement view to tab 1 on click, storing currentTab before calling refreshTab so
 * the refresh reads the new value.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class AchievementTabClickListener implements View.OnClickListener {

    final AchievementView achievementView;

    AchievementTabClickListener(AchievementView achievementView) {
      this.achievementView = achievementView;
    }

    @Override
    public final void onClick(View v) {
      achievementView.currentTab = 1;
      AchievementView.refreshTab(achievementView);
    }
  }
