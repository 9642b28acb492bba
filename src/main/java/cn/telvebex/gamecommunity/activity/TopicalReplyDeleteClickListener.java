/*
 * Confirms a reply deletion from the dialog.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class TopicalReplyDeleteClickListener implements View.OnClickListener {
	final TopicalReplyItemLongClickListener owner;
	
	private final int position;

	TopicalReplyDeleteClickListener(TopicalReplyItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Deletion is handed to the activity with the position captured when the long press
		// happened.
		this.owner.activity.deleteReply(this.position);
	}
}
