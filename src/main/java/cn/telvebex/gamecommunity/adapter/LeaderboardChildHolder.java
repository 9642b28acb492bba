/*
 * Caches the title view of a child leaderboard row so a recycled row skips its lookup.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.TextView;

final class LeaderboardChildHolder {

  TextView title;

}
