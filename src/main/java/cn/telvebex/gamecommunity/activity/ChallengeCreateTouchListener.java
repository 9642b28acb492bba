/*
 * Opens the user search screen when the user lifts a finger on the challenge-creation field. It
 * passes the current opponent ids and a limit on how many users may be picked, and expects a
 * result under request code 11.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.gamecommunity.social.NumericKey;

final class ChallengeCreateTouchListener implements View.OnTouchListener {
	final ChallengeCreateArenaActivity activity;

	ChallengeCreateTouchListener(ChallengeCreateArenaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(this.activity, SearchUserActivity.class);
			// Page 0 allows exactly one opponent. Any other page takes the limit from the selected
			// spinner entry, so a selection of 4 lets up to four users be picked.
			if (this.activity.pageIndex == 0) {
				intent.putExtra("searchUserCount", 1);
			} else {
				intent.putExtra("searchUserCount", Integer.valueOf(((NumericKey) this.activity.limitsSpinner.getSelectedItem()).getValue()));
			}
			intent.putExtra("challengeType", this.activity.pageIndex);
			intent.putExtra("userIds", this.activity.userId2);
			this.activity.startActivityForResult(intent, 11);
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
