/*
 * Loads achievements into a medal view: unlocked ones go to myMedals, all of them go to allMedals,
 * and markAsRead is called on the full list. Both lists are appended to without clearing, so each
 * call adds to what earlier calls stored. Failures end the loading state, show a toast and mark
 * the adapter ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.ListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MedalCallback extends ListCallback {

    final MedalView medalView;

    MedalCallback(MedalView medalView) {
      this.medalView = medalView;
    }

    @Override
    public final void onFailure(String failMessage) {
      medalView.finishLoading();
      CommunityUtils.showToastText(medalView.activity, failMessage);
      medalView.adapter.setEmpty(true);
      medalView.adapter.setEndReached();
    }

    @Override
    public final void onListReceived(List achivements) {
      // 显示内容
      medalView.finishLoading();
      
      // The unchecked cast means a non-Achievement element would throw ClassCastException here,
      // before allMedals is touched.
      for(Achievement achievement : (List<Achievement>) achivements) {
        if(achievement.isUnlockedFlag()) {
          medalView.myMedals.add(achievement);
        }
      }
      
      medalView.markAsRead(achivements);
      

      medalView.allMedals.addAll(achivements);
      medalView.adapter.setEmpty(true);
      medalView.adapter.notifyDataSetChanged();
    }
  }
