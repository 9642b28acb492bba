/*
 * Holds the single text view of one dynamic row, kept as its tag.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.TextView;

final class DynamicViewHolder {

  TextView contentView;
}
