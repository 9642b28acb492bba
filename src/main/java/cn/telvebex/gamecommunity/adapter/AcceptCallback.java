/*
 * Reports the result of accepting one friend request. On success it shows a toast with the user's
 * name, removes the row from the adapter's list, clears a database cache, refreshes the list and
 * hides the progress indicator. On failure it shows the error and hides the progress indicator.
 */
package cn.telvebex.gamecommunity.adapter;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.FriendAcceptListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AcceptCallback extends FriendAcceptListener {

  /**
   * Reached through owner.owner to get the adapter's context, list and activity.
   */
  final AcceptClickListener owner;

  private final UserInfo apply;
  private final int position;

  AcceptCallback(AcceptClickListener owner, UserInfo apply, int position) {
    this.owner = owner;
    this.apply = apply;
    this.position = position;
  }

  @Override
  public final void onSuccess() {
    CommunityUtils.showToastText(
            owner.owner.context,
            String.format(owner.owner.context.getString(ResourceIds.getStringId("gc_friend_accept_ok")),
                    apply.getUserName()));
    // Removes by the index captured when the row was bound, and runs before notifyDataSetChanged
    // so the redraw no longer includes the accepted row.
    owner.owner.applies.remove(position);
    GameCacheDatabase.getInstance(owner.owner.context).deleteFriendsOrApplications(1);
    owner.owner.notifyDataSetChanged();
    owner.owner.activity.hideProgress();
  }

  @Override
  public final void onFailure(String errorText) {
    CommunityUtils.showToastText(
            owner.owner.context,
            owner.owner.context.getString(
                    ResourceIds.getStringId("gc_friend_accept_failed"))
                    + errorText);
    owner.owner.activity.hideProgress();
  }

}
