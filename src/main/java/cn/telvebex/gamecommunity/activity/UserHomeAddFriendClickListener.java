/*
 * Sends an add-friend request for the user whose home page is shown.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class UserHomeAddFriendClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	
	UserHomeAddFriendClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Progress is shown first, and AddFriendCallback hides it on success or failure.
		this.activity.showProgress(ResourceIds.getStringId("gc_processing"));
		FriendService.addFriend(this.activity.userId, new AddFriendCallback(this));
	}
}
