/*
 * Groups the icon, title, subtitle and button views of one row so they are looked up once.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class IconTextButtonHolder {
  ImageView icon;
  TextView title;
  TextView subtitle;
  Button button;
}
