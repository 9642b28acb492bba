/*
 * Groups the two text-free image slots, the text views and the lock image of one achievement row
 * so they can be kept as a view holder.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AchievementItemHolder {

	ImageView iconView;
	TextView titleView;
	TextView descView;
	TextView timeView;
	ImageView thumbView;
	ImageView lockView;
}
