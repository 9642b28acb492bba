/*
 * Handles the result of posting a new topic.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.ReleaseTopicalListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class TopicalReleaseCallback extends ReleaseTopicalListener {
	final TopicalReleaseClickListener owner;
	
	TopicalReleaseCallback(TopicalReleaseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(String msg) {
		this.owner.activity.hideProgress();
		this.owner.activity.submitButton.setEnabled(true);
		CommunityUtils.showToastText(this.owner.activity, msg);
		// On success, result code 5 tells the opening screen a topic was posted before this screen
		// closes. On failure the screen stays open with the text kept, and the submit button is
		// re-enabled.
		this.owner.activity.setResult(5);
		this.owner.activity.finish();
	}

	@Override
	public final void onFailure(String error) {
		CommunityUtils.showToastText(this.owner.activity, error);
		this.owner.activity.hideProgress();
		this.owner.activity.submitButton.setEnabled(true);
	}
}
