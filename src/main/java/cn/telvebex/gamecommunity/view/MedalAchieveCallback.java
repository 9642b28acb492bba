/*
 * Completes a request to set the user's title from an achievement, reaching the medal view through
 * the click listener that started it. Both outcomes hide the progress that listener showed; the
 * onError override is the success path, where the message is shown, any open dialog is dismissed,
 * and the achievement's title is written to the account and, when the host is a
 * UserProfileActivity, passed to that screen.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.activity.UserProfileActivity;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.ErrorListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class MedalAchieveCallback extends ErrorListener {

    final MedalAchieveClickListener clickListener;

    /**
     * The achievement whose title is applied once the request succeeds.
     */
    private final Achievement achievement;

    MedalAchieveCallback(MedalAchieveClickListener clickListener, Achievement achievement) {
      this.clickListener = clickListener;
      this.achievement = achievement;
    }

    @Override
    public final void onFailure(String failMessage) {
      clickListener.medalView.activity.hideProgress();
      CommunityUtils.showToastText(clickListener.medalView.context, failMessage);
    }

    @Override
    public final void onError(String successMessage) {
      // 提示成功
      CommunityUtils.showToastText(clickListener.medalView.context, successMessage);
      clickListener.medalView.activity.hideProgress();
      if (clickListener.medalView.dialog != null && clickListener.medalView.dialog.isShowing()) {
        clickListener.medalView.dialog.dismiss();
      }
      // 更新title
      clickListener.medalView.account.setUserTitle(achievement.getTitle());
      // 通知UserProfileActivity变更title
      if (clickListener.medalView.activity instanceof UserProfileActivity) {
        ((UserProfileActivity) clickListener.medalView.activity)
          .updateTitle(achievement.getTitle());
      }

    }
  }
