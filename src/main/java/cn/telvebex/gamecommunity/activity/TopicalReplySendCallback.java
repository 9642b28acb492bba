/*
 * Handles the result of sending a reply to a topic.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.AddReplyTopicalCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class TopicalReplySendCallback extends AddReplyTopicalCallback {
	final TopicalReplySendClickListener owner;
	
	TopicalReplySendCallback(TopicalReplySendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onReplyTopicalAdded(String msg) {
		this.owner.activity.hideProgress();
		// Both outcomes hide progress and re-enable the reply button.
		this.owner.activity.replyButton.setEnabled(true);
		// Success also clears the editor and reloads the replies so the new reply shows. Failure
		// keeps the typed text.
		this.owner.activity.replyEdit.setText("");
		CommunityUtils.showToastText(this.owner.activity, msg);
		this.owner.activity.refreshReplies();
	}

	@Override
	public final void onFailure(String error) {
		CommunityUtils.showToastText(this.owner.activity, error);
		this.owner.activity.hideProgress();
		this.owner.activity.replyButton.setEnabled(true);
	}
}
