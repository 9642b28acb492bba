/*
 * Runs when the ignore confirmation is accepted: it shows a progress indicator and sends the
 * ignore for the captured user id, passing the row position on to RejectCallback so it can remove
 * the row.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ConfirmIgnoreClickListener implements View.OnClickListener {

  final IgnoreClickListener owner;

  private final UserInfo apply;
  private final int position;

  ConfirmIgnoreClickListener(IgnoreClickListener owner, UserInfo apply, int position) {
    this.owner = owner;
    this.apply = apply;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    owner.owner.activity.showProgress(ResourceIds.getStringId("gc_processing"));
    UserInfo.ignoreFriendRequest(apply.getUserId(), new RejectCallback(this, position));
  }

}
