/*
 * Plain holder for one row's avatar and icon image views and its four text views.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailViewHolder {

    ImageView avatarImage;
    ImageView iconImage;
    TextView titleText;
    TextView subtitleText;
    TextView levelText;
    TextView scoreText;

}
