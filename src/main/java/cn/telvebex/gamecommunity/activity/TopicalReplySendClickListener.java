/*
 * Sends a reply to the current topic.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class TopicalReplySendClickListener implements View.OnClickListener {
	final TopicalReplyListActivity activity;
	
	TopicalReplySendClickListener(TopicalReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String content = this.activity.replyEdit.getText().toString();
		// Empty or whitespace-only text is refused with a toast before any request.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			CommunityUtils.showToast(this.activity, ResourceIds.getStringId("gc_reply_need_content"));
		} else {
			// The button stays disabled and progress shows until TopicalReplySendCallback ends the
			// request.
			this.activity.replyButton.setEnabled(false);
			this.activity.showProgress(ResourceIds.getStringId("gc_processing"));
			ReplyTopical.addReplyTopical(this.activity.topicalId, "0", content, new TopicalReplySendCallback(this));
		}
	}
}
