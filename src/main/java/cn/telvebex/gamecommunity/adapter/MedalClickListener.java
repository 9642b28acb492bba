/*
 * Sets a medal as the user's title when its link is tapped. A progress indicator with the
 * gc_processing message appears on the adapter's activity, then UserInfo.setUserTitle is called
 * with the achievement id and a MedalCallback.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class MedalClickListener implements View.OnClickListener {

  private final Achievement medal;
  final MedalAdapter adapter;

  MedalClickListener(MedalAdapter adapter, Achievement medal) {
    this.adapter = adapter;
    this.medal = medal;
  }

  @Override
  public final void onClick(View v) {
    adapter.activity.showProgress(ResourceIds.getStringId("gc_processing"));
    UserInfo.setUserTitle(medal.getAchievementId(), new MedalCallback(this, medal));
  }

}
