/*
 * Label and icon views of one share row, kept in its tag.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareItemHolder {
  TextView text;
  ImageView icon;
}
