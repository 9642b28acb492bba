/*
 * Holds the view references of one leaderboard row, so a recycled row skips repeated view lookups.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 排行榜ViewHolder
 * 
 */
final class ArenaViewHolder {
	ImageView medal;
	TextView rank;
	TextView userName;
	ImageView profile;
	TextView score;
}
