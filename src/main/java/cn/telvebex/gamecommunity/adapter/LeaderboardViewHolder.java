/*
 * Holds the views of one leaderboard row, including the nested list and its container, so
 * rebinding a recycled row needs no findViewById calls.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

final class LeaderboardViewHolder {

  ImageView icon;
  TextView title;
  TextView description;
  LinearLayout itemsLayout;
  ListView itemsList;
  ImageView arrow;

}
