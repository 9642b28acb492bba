/*
 * Switches the user home page to tab 1, the games list.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class UserHomeSecondTabClickListener implements View.OnClickListener {
	final UserHomeActivity activity;

	UserHomeSecondTabClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// currentTab is set first so reloadCurrentTab loads this tab. The caches of the other
		// adapters are then cleared as on every tab switch.
		this.activity.currentTab = 1;
		this.activity.gameAdapter.setUserGames(this.activity.gameList);
		this.activity.listView.setAdapter(this.activity.gameAdapter);
		this.activity.friendAdapter.clearCache();
		this.activity.dynamicAdapter.clearCache();
		this.activity.medalAdapter.clearCache();
		this.activity.reloadCurrentTab();
	}
}
