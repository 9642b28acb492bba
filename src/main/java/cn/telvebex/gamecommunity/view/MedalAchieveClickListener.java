/*
 * Starts setting the user title to a tapped achievement: a progress indicator is shown, then
 * UserInfo.setUserTitle is called with the achievement id and a callback that keeps the
 * achievement so it can apply the title and hide the progress when the request ends.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class MedalAchieveClickListener implements AdapterView.OnItemClickListener {

    final MedalView medalView;

    MedalAchieveClickListener(MedalView medalView) {
      this.medalView = medalView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Achievement achievement = (Achievement) parent.getItemAtPosition(position);
      if (achievement != null) {
        medalView.activity.showProgress(ResourceIds.getStringId("gc_processing"));
        UserInfo.setUserTitle(achievement.getAchievementId(), new MedalAchieveCallback(this,achievement));
      }
    }

  }
