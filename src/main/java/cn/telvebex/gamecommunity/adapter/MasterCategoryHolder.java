/*
 * Caches the icon, title and description views of one category row for reuse.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MasterCategoryHolder {

  ImageView icon;
  TextView title;
  TextView description;

}
