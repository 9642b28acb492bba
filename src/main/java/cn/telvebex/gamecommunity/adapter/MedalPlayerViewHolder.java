package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for a medal-player row's avatar and its three text views.
 */
final class MedalPlayerViewHolder {

    ImageView avatar;
    TextView title;
    TextView subtitle;
    TextView detail;

}
