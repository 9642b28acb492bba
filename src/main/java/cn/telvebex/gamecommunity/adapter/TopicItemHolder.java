/*
 * Views of one topic row, stored as the row's tag for reuse.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicItemHolder {
  ImageView icon;
  TextView content;
  TextView replyCount;
  TextView createDate;
}
