/*
 * Validates and sends a game share. It needs recipients first, then non-empty content. It disables
 * the send button and shows progress before calling Game.shareGame, and ShareSendCallback undoes
 * both when the send ends.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ShareSubmitClickListener implements View.OnClickListener {
	final ShareCreateActivity activity;
	private final Button button;

	ShareSubmitClickListener(ShareCreateActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(this.activity.userIds)) {
			CommunityUtils.showToast(this.activity, ResourceIds.getStringId("gc_share_to_is_not_null"));
			return;
		}
		// Unlike the topic checks, this one does not trim the content, so text made only of spaces
		// passes.
		if (TextUtils.isEmpty(this.activity.contentEdit.getText().toString())) {
			CommunityUtils.showToast(this.activity, ResourceIds.getStringId("gc_share_content_is_not_null"));
			return;
		}
		// Disabling the button before the request stops repeated taps from sending the same share
		// twice while it is pending.
		this.button.setEnabled(false);
		this.activity.showProgress(ResourceIds.getStringId("gc_share_sending"));
		Game.shareGame(this.activity.gameId, this.activity.userIds, this.activity.contentEdit.getText().toString(), new ShareSendCallback(this, this.button));
	}
}
