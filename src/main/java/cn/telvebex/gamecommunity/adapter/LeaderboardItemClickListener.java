/*
 * Opens LeaderboardScoreActivity for a child leaderboard tapped in the nested list, passing its
 * type and id as intent extras. The adapter is kept only for its context, which starts the
 * activity.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.LeaderboardScoreActivity;
import cn.telvebex.gamecommunity.social.Leaderboard;

final class LeaderboardItemClickListener implements AdapterView.OnItemClickListener {

  final LeaderboardAdapter adapter;

  LeaderboardItemClickListener(LeaderboardAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // The item comes from the tapped list's own adapter; a null item starts nothing.
    Leaderboard item = (Leaderboard) parent.getItemAtPosition(position);
    if (item != null) {
      Intent intent = new Intent(adapter.context, LeaderboardScoreActivity.class);
      intent.putExtra("leaderboard_type", item.getType());
      intent.putExtra("leaderboard_id", item.getLeaderboardId());
      adapter.context.startActivity(intent);
    }
  }

}
