/*
 * Opens the screen listing holders of a tapped medal, passing only its achievement id as
 * "achievementId". Positions without an Achievement start nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.MedalPlayerActivity;
import cn.telvebex.gamecommunity.social.Achievement;

/**
 * 描述：勋章子项点击监听器
 */
  final class MedalItemClickListener implements AdapterView.OnItemClickListener {

    final MedalView medalView;

    MedalItemClickListener(MedalView medalView) {
      this.medalView = medalView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // getItemAtPosition goes through the list's adapter, so this cast holds only while that
      // adapter yields Achievement objects.
      Achievement achievement = (Achievement) parent.getItemAtPosition(position);
      if(achievement != null) {
        // 显示勋章持有人信息界面
        Intent intent = new Intent(medalView.activity, MedalPlayerActivity.class);
        intent.putExtra("achievementId", achievement.getAchievementId());
        medalView.activity.startActivity(intent);
      }
    }
  }
