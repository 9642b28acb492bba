/*
 * Handles a click on a request row's accept button: it shows a progress indicator, then sends the
 * accept for the captured user id with an AcceptCallback that later hides that indicator and
 * updates the list.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AcceptClickListener implements View.OnClickListener {

  final FriendApplyAdapter owner;

  private final UserInfo apply;
  private final int position;

  AcceptClickListener(FriendApplyAdapter owner, UserInfo apply, int position) {
    this.owner = owner;
    this.apply = apply;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    owner.activity.showProgress(ResourceIds.getStringId("gc_processing"));
    UserInfo.acceptFriendRequest(apply.getUserId(), new AcceptCallback(this, apply, position));
  }

}
