/*
 * Switches the user home page to tab 0, the movements list.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class UserHomeFirstTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;

	UserHomeFirstTabClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// currentTab must be set before reloading, because UserHomeListCallback checks it to
		// decide whose paging counters to keep.
		this.activity.currentTab = 0;
		this.activity.dynamicAdapter.setMovements(this.activity.dynamicList);
		this.activity.listView.setAdapter(this.activity.dynamicAdapter);
		// clearCache() is static: it empties the image cache all the adapters share
		this.activity.friendAdapter.clearCache();
		this.activity.gameAdapter.clearCache();
		this.activity.medalAdapter.clearCache();
		// The other three adapters' caches are cleared before the shown tab is reloaded.
		this.activity.reloadCurrentTab();
	}
}
