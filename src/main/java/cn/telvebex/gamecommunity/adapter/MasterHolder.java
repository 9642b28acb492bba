/*
 * Caches the views of one user row, including the medal container whose visibility MasterAdapter
 * sets from the master type.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MasterHolder {

  ImageView icon;
  TextView name;
  TextView medal;
  TextView level;
  TextView data;
  TextView description;
  LinearLayout medalLayout;

}
