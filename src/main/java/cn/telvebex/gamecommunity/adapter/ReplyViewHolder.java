package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a reply row's child views in the row tag so lookups run once per inflated row.
 */
final class ReplyViewHolder {
	ImageView icon;
	TextView userName;
	TextView replyTime;
	TextView replyContent;
}
