/*
 * Opens the user search screen to pick share recipients when a finger lifts.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class ShareUserPickTouchListener implements View.OnTouchListener {
	final ShareCreateActivity activity;

	ShareUserPickTouchListener(ShareCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(this.activity, SearchUserActivity.class);
			// The picker gets mode 1, the ids already chosen and a cap of five users. The result
			// comes back under request code 11.
			intent.putExtra("userFuncType", 1);
			intent.putExtra("userIds", this.activity.userIds);
			intent.putExtra("searchUserCount", 5);
			this.activity.startActivityForResult(intent, 11);
		}
		// The touch is not consumed, so normal view handling continues.
		return false;
	}
}
