/*
 * Closes the share-creation screen without sending.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class ShareCancelClickListener implements View.OnClickListener {
	final ShareCreateActivity activity;

	ShareCancelClickListener(ShareCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
