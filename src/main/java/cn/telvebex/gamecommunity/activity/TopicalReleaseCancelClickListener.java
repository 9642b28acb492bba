/*
 * Discards the topic draft and closes the topic-posting screen.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class TopicalReleaseCancelClickListener implements View.OnClickListener {
	final TopicalReleaseActivity activity;

	TopicalReleaseCancelClickListener(TopicalReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The content field is cleared before finishing.
		this.activity.contentEdit.setText("");
		this.activity.finish();
	}
}
