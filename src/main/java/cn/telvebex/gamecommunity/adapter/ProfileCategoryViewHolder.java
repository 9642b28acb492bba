package cn.telvebex.gamecommunity.adapter;

import android.widget.TextView;

/**
 * Plain holder for a profile category row's title and description text views.
 */
final class ProfileCategoryViewHolder {

    TextView titleText;
    TextView descText;

}
