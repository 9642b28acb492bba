/*
 * Caches the five views of a user search row, kept as the row's tag by SearchUserListAdapter.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchUserViewHolder {
	ImageView icon;
	TextView userName;
	TextView remark;
	TextView description;
	CheckBox selectBox;
}
