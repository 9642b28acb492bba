/*
 * Shows the player action dialog when a score row is tapped. The dialog's title comes from a
 * string resource and its items from an array resource, and the chosen item is handled by a
 * PlayerMenuClickListener that keeps this listener as its parent.
 */
package cn.telvebex.gamecommunity.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class PlayerDialogClickListener implements View.OnClickListener {

	final ScoreListAdapter adapter;
	private final HighScore score;

	PlayerDialogClickListener(ScoreListAdapter adapter, HighScore score) {
		this.adapter = adapter;
		this.score = score;
	}

	@Override
	public final void onClick(View v) {
		// Null scores and scores marked selected open no dialog, so tapping them does nothing.
		if (score != null && !score.selected) {
			new AlertDialog.Builder(adapter.context)
					.setTitle(
							ResourceIds.getStringId("gc_friend_dialog_title"))
					.setItems(
							ResourceIds.getArrayId("gc_array_player_dialog"),
							new PlayerMenuClickListener(this, score)).create()
					.show();
		}
	}

}
