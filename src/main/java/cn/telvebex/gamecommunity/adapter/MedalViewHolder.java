/*
 * Caches a medal row's icon, title, description and set-title link views.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MedalViewHolder {

  ImageView avatar;
  TextView title;
  TextView subtitle;
  TextView detail;

}
