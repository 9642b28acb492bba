/*
 * Caches a score row's views, kept as the row's tag so ScoreListAdapter can rebind recycled rows
 * without looking them up again.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ScoreViewHolder {
	ImageView medalIcon;
	TextView rank;
	TextView userName;
	ImageView userProfile;
	TextView score;
	TextView completeDate;
	Button challengeButton;
}
