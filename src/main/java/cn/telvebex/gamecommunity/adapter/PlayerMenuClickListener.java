/*
 * Acts on the item picked in the player dialog by its index: 0 fetches the player's profile to
 * open their home page, 1 opens the challenge-creation screen and 2 opens the message composer. It
 * reaches the activity through parent.adapter, and the profile fetch reports to a UserHomeCallback
 * built from this listener.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import cn.telvebex.gamecommunity.activity.ChallengeCreateArenaActivity;
import cn.telvebex.gamecommunity.activity.MessageSendActivity;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class PlayerMenuClickListener implements DialogInterface.OnClickListener {

	final PlayerDialogClickListener parent;
	private final HighScore score;

	PlayerMenuClickListener(PlayerDialogClickListener parent, HighScore score) {
		this.parent = parent;
		this.score = score;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Progress is shown before the fetch, and UserHomeCallback hides it in each of its
			// handlers.
			parent.adapter.activity.showProgress(ResourceIds
					.getStringId("gc_checking_access_permission"));
			UserInfo.fetchUserInfo(score.getUid(),
					new UserHomeCallback(this));
			break;
		case 1:
			Intent intent = new Intent(parent.adapter.activity,
					ChallengeCreateArenaActivity.class);
			intent.putExtra("userId", score.getUid());
			intent.putExtra("userName", score.getName());
			parent.adapter.activity.startActivity(intent);
			break;
		case 2:
			// Reuses the intent variable declared under case 1, since all cases share the switch's
			// scope; any other index matches no case and does nothing.
			intent = new Intent(parent.adapter.activity,
					MessageSendActivity.class);
			intent.putExtra("userId", score.getUid());
			intent.putExtra("userName", score.getName());
			parent.adapter.activity.startActivity(intent);
			break;
		}
	}

}
