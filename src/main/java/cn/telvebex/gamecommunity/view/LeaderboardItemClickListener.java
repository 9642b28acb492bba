/*
 * Reacts to a tapped leaderboard entry: one with leafNode 0 opens the score screen with its type
 * and id as "leaderboard_type" and "leaderboard_id", while any other value flips the entry's
 * selected flag and redraws the list.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.LeaderboardScoreActivity;
import cn.telvebex.gamecommunity.social.Leaderboard;

final class LeaderboardItemClickListener implements AdapterView.OnItemClickListener {

    final LeaderboardView leaderboardView;

    LeaderboardItemClickListener(LeaderboardView leaderboardView) {
      this.leaderboardView = leaderboardView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Leaderboard leaderboard = (Leaderboard) parent.getItemAtPosition(position);
      if (leaderboard != null) {
        if (leaderboard.getLeafNode() == 0) {
          Intent intent = new Intent(leaderboardView.context, LeaderboardScoreActivity.class);
          intent.putExtra("leaderboard_type", leaderboard.getType());
          intent.putExtra("leaderboard_id", leaderboard.getLeaderboardId());
          leaderboardView.context.startActivity(intent);
        } else {
          // The flag is changed on the list item itself, so notifyDataSetChanged is needed for the
          // adapter to show the new state.
          leaderboard.setSelected(!leaderboard.isSelected());
          leaderboardView.adapter.notifyDataSetChanged();
        }
      }
    }
  }
