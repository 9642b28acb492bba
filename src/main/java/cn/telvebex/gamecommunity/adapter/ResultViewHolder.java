/*
 * Holds the text view and detail button of one result row, kept as its tag.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ResultViewHolder {

  TextView contentView;
  Button detailButton;
}
