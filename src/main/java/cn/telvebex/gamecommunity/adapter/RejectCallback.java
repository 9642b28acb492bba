/*
 * Reports the result of ignoring a friend request and reaches the adapter through
 * owner.owner.owner. On success it shows a toast, removes the row at the captured position, clears
 * a database cache, refreshes the list and hides the progress indicator. On failure it shows the
 * prefixed error text and only hides the progress indicator, leaving the row in place.
 */
package cn.telvebex.gamecommunity.adapter;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.FriendIgnoreListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class RejectCallback extends FriendIgnoreListener {

  final ConfirmIgnoreClickListener owner;

  private final int position;

  RejectCallback(ConfirmIgnoreClickListener owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onSuccess() {
    CommunityUtils.showToast(owner.owner.owner.context,
            ResourceIds.getStringId("gc_friend_reject_ok"));
    owner.owner.owner.applies.remove(position);
    GameCacheDatabase.getInstance(owner.owner.owner.context)
            .deleteFriendsOrApplications(2);
    owner.owner.owner.notifyDataSetChanged();
    owner.owner.owner.activity.hideProgress();
  }

  @Override
  public final void onFailure(String errorText) {
    CommunityUtils.showToastText(
            owner.owner.owner.context,
            owner.owner.owner.context.getString(
                    ResourceIds.getStringId("gc_friend_reject_failed"))
                    + errorText);
    owner.owner.owner.activity.hideProgress();
  }

}
