/*
 * Receives the result of the profile fetch started from the player dialog. On success it saves the
 * user to the local cache database and opens UserHomeActivity with the user's id and name. On
 * failure or error it shows the message as a toast. It reaches the activity through
 * parent.parent.adapter.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Intent;

import cn.telvebex.gamecommunity.activity.UserHomeActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.ItemListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class UserHomeCallback extends ItemListener {

	final PlayerMenuClickListener parent;

	UserHomeCallback(PlayerMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onItem(UserInfo item) {
		// Each handler first hides the progress shown by PlayerMenuClickListener. A null item only
		// hides it and opens nothing.
		parent.parent.adapter.activity.hideProgress();
		if (item != null) {
			// The fetched user is saved before the home screen opens.
			GameCacheDatabase.getInstance(parent.parent.adapter.context)
					.saveOrUpdateUser(item);
			Intent intent = new Intent(parent.parent.adapter.activity,
					UserHomeActivity.class);
			intent.putExtra("userId", item.getUserId());
			intent.putExtra("userName", item.getUserName());
			parent.parent.adapter.activity.startActivity(intent);
		}
	}

	@Override
	public final void onFailure(String error) {
		parent.parent.adapter.activity.hideProgress();
		CommunityUtils.showToastText(parent.parent.adapter.activity, error);
	}

	@Override
	public final void onError(String error) {
		parent.parent.adapter.activity.hideProgress();
		CommunityUtils.showToastText(parent.parent.adapter.activity, error);
	}

}
