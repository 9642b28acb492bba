/*
 * Handles the result of sending a share. Both outcomes hide the progress dialog and re-enable the
 * send button that ShareSubmitClickListener disabled.
 */
package cn.telvebex.gamecommunity.activity;

import android.widget.Button;

import cn.telvebex.gamecommunity.callback.SharingListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ShareSendCallback extends SharingListener {
	final ShareSubmitClickListener owner;
	private final Button button;

	ShareSendCallback(ShareSubmitClickListener owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void onSuccess(String msg) {
		this.owner.activity.hideProgress();
		this.button.setEnabled(true);
		// On success the recipient and content fields are cleared for the next share. On failure
		// they are kept so the user can retry.
		this.owner.activity.toEdit.setText("");
		this.owner.activity.contentEdit.setText("");
		CommunityUtils.showToastText(this.owner.activity, msg);
	}

	@Override
	public final void onFailure(String error) {
		this.owner.activity.hideProgress();
		this.button.setEnabled(true);
		CommunityUtils.showToastText(this.owner.activity, error);
	}
}
