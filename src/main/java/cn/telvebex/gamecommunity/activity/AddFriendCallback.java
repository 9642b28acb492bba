/*
 * Reports how an add-friend request from the user home page turned out. Either way it shows a
 * toast and hides the progress dialog that the click listener opened before sending.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.FriendAddCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AddFriendCallback extends FriendAddCallback {
	final UserHomeAddFriendClickListener owner;

	AddFriendCallback(UserHomeAddFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess() {
		CommunityUtils.showToast(this.owner.activity, ResourceIds.getStringId("gc_add_friend_success"));
		this.owner.activity.hideProgress();
	}

	@Override
	public final void onFailure(String error) {
		// On failure the server's error text is shown as it comes, not a string resource.
		CommunityUtils.showToastText(this.owner.activity, error);
		this.owner.activity.hideProgress();
	}
}
