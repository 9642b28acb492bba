package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for a movement row's avatar, type icon and link-text views.
 */
final class MovementViewHolder {

    ImageView avatarImage;
    ImageView typeIcon;
    TextView titleText;

}
