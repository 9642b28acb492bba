/*
 * Handles a tap on a reply in a topic's reply list.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.ReplyTopical;

final class TopicalReplyItemClickListener2 implements AdapterView.OnItemClickListener {
	final TopicalReplyListActivity activity;

	TopicalReplyItemClickListener2(TopicalReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj == null) {
			return;
		}
		ReplyTopical topicalReply = (ReplyTopical) obj;
		// Only replies by other users open a reply to them, and taps on the user's own replies do
		// nothing. The uid is compared with the session key.
		if (!this.activity.getSessionKey().equals(topicalReply.getUid())) {
			this.activity.openReply(topicalReply);
		}
	}
}
