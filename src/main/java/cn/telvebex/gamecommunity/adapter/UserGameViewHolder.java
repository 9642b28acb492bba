/*
 * Caches the icon view and three text views of a user game row, so UserGameAdapter looks them up
 * once per inflated row.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserGameViewHolder {

    ImageView iconView;
    TextView nameView;
    TextView infoView;
    TextView remarkView;
}
