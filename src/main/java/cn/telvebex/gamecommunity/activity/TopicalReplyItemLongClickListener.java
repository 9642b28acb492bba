/*
 * Handles a long press on a reply.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class TopicalReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TopicalReplyListActivity activity;
	
	TopicalReplyItemLongClickListener(TopicalReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj == null) {
			return true;
		}
		ReplyTopical topicalReply = (ReplyTopical) obj;
		// For the user's own reply, a confirm dialog offers deletion through
		// TopicalReplyDeleteClickListener. For anyone else's reply, it opens a reply to them as a
		// tap would.
		if (this.activity.getSessionKey().equals(topicalReply.getUid())) {
			String msg = this.activity.getString(ResourceIds.getStringId("gc_reply_confirm_delete"));
			CommunityUtils.showConfirmDialog(this.activity, msg, new TopicalReplyDeleteClickListener(this, position));
		} else {
		    this.activity.openReply(topicalReply);
		    return true;
		}
		// After the dialog, false leaves the long press unconsumed. The tap that may follow does
		// nothing, because the tap listener ignores the user's own replies.
		return false;
	}
}
