/*
 * Icon, name and info views of one user row, kept in its tag.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserItemHolder {
  ImageView icon;
  TextView name;
  TextView info;
}
