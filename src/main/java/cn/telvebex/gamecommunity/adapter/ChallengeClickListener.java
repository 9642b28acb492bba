/*
 * Opens the challenge-creation screen for the player on a score row. onClick builds an Intent for
 * ChallengeCreateArenaActivity with the score's uid and name as the "userId" and "userName"
 * extras, then starts it from the adapter's context.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.ChallengeCreateArenaActivity;
import cn.telvebex.gamecommunity.social.HighScore;

final class ChallengeClickListener implements View.OnClickListener {

	final ScoreListAdapter adapter;
	private final HighScore score;

	ChallengeClickListener(ScoreListAdapter adapter, HighScore score) {
		this.adapter = adapter;
		this.score = score;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				ChallengeCreateArenaActivity.class);
		intent.putExtra("userId", score.getUid());
		intent.putExtra("userName", score.getName());
		adapter.context.startActivity(intent);
	}

}
