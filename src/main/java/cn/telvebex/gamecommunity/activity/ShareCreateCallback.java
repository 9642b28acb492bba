/*
 * Handles the game details loaded for the share screen. It stores the game's details URL,
 * refreshes the share title and caches the game locally.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.ShareItemListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ShareCreateCallback extends ShareItemListener {
	final ShareCreateActivity activity;

	ShareCreateCallback(ShareCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(String error) {
		CommunityUtils.showToastText(this.activity, error);
		this.activity.finish();
	}

	@Override
	public final void onItem(Game game) {
		// game may be null, so it is checked before use.
		if (game != null) {
			this.activity.gameUrl = game.getGameDetailsUrl();
		}
		// The title is refreshed even when no game came back, so it always reflects the current
		// gameUrl.
		this.activity.updateShareTitle();
		if (game != null) {
			// The game is saved in the local game cache only when one was returned.
			GameCacheDatabase.getInstance(this.activity).saveOrUpdateGame(game);
		}
	}
}
