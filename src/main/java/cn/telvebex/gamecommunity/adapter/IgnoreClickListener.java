/*
 * Handles a click on a request row's ignore button: rather than ignoring at once, it opens a
 * confirmation dialog whose confirm action is a ConfirmIgnoreClickListener carrying the same user
 * and row position.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class IgnoreClickListener implements View.OnClickListener {

  final FriendApplyAdapter owner;

  private final UserInfo apply;
  private final int position;

  IgnoreClickListener(FriendApplyAdapter owner, UserInfo apply, int position) {
    this.owner = owner;
    this.apply = apply;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    CommunityUtils.showConfirmDialog(owner.context,
            owner.context.getString(ResourceIds.getStringId("gc_friend_confirm_ignore_apply")),
            new ConfirmIgnoreClickListener(this, apply, position));
  }

}
