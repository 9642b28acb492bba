/*
 * Toggles a leaderboard row between expanded and collapsed when its arrow is tapped, then notifies
 * the adapter so getView shows or hides the nested list.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.social.Leaderboard;

final class LeaderboardExpandListener implements View.OnClickListener {

  private final Leaderboard item;
  final LeaderboardAdapter adapter;

  LeaderboardExpandListener(LeaderboardAdapter adapter, Leaderboard item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    // Rows whose leaf node value is 0 ignore the tap and stay collapsed.
    if (item.getLeafNode() != 0) {
      item.setSelected(!item.isSelected());
      adapter.notifyDataSetChanged();
    }
  }

}
