/*
 * Handles the add-friend button on a search result row by showing a progress indicator on the
 * adapter's activity and asking FriendService to add that row's user. The outcome goes to an
 * AddFriendCallback built from this listener.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AddFriendClickListener implements View.OnClickListener {

	final SearchUserResultListAdapter adapter;
	private final UserInfo user;

	AddFriendClickListener(SearchUserResultListAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.showProgress(ResourceIds
				.getStringId("gc_processing"));
		FriendService.addFriend(user.getUserId(),
				new AddFriendCallback(this));
	}

}
