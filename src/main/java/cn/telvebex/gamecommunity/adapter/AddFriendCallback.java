/*
 * Handles the result of an add-friend request started from AddFriendClickListener. Both outcomes
 * show a toast, hide the progress indicator and finish the activity, so the screen closes even
 * when the request fails.
 */
package cn.telvebex.gamecommunity.adapter;

import cn.telvebex.gamecommunity.social.FriendAddCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AddFriendCallback extends FriendAddCallback {
  final AddFriendClickListener owner;

  AddFriendCallback(AddFriendClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onSuccess() {
    CommunityUtils.showToast(owner.adapter.context,
            ResourceIds.getStringId("gc_add_friend_success"));
    owner.adapter.activity.hideProgress();
    owner.adapter.activity.finish();
  }

  @Override
  public final void onFailure(String errorText) {
    CommunityUtils.showToastText(owner.adapter.context, errorText);
    owner.adapter.activity.hideProgress();
    owner.adapter.activity.finish();
  }

}
