/*
 * Holds both players' name, score and picture views for one row, kept as its tag.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SituationViewHolder {

  TextView myName;
  TextView myScore;
  TextView hisName;
  TextView hisScore;
  ImageView myProfile;
  ImageView hisProfile;
}
