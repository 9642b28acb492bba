/*
 * Switches the user home page to tab 2, the friends list.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class UserHomeThirdTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;

	UserHomeThirdTabClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// UserHomeTabCallback checks currentTab against 2, so it must be set before the reload
		// starts.
		this.activity.currentTab = 2;
		this.activity.friendAdapter.setUsers(this.activity.friendList);
		this.activity.listView.setAdapter(this.activity.friendAdapter);
		this.activity.dynamicAdapter.clearCache();
		this.activity.gameAdapter.clearCache();
		this.activity.medalAdapter.clearCache();
		this.activity.reloadCurrentTab();
	}
}
