/*
 * Holds the views of one challenge row, kept as the row's tag.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChallengeViewHolder {

  ImageView typeIcon;
  TextView titleView;
  ImageView showImage;
}
