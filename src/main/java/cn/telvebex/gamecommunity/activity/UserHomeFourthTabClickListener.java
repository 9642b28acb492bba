/*
 * Switches the user home page to tab 3, the medal list.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class UserHomeFourthTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;

	UserHomeFourthTabClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Like the other tab listeners, it sets currentTab, binds its list to the adapter, clears
		// the other three adapters' caches and then reloads.
		this.activity.currentTab = 3;
		this.activity.medalAdapter.setItems(this.activity.medalList);
		this.activity.listView.setAdapter(this.activity.medalAdapter);
		this.activity.friendAdapter.clearCache();
		this.activity.gameAdapter.clearCache();
		this.activity.dynamicAdapter.clearCache();
		this.activity.reloadCurrentTab();
	}
}
