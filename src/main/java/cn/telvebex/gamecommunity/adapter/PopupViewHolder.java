package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for a popup grid cell's icon and content text.
 */
final class PopupViewHolder {

    ImageView iconImage;
    TextView contentText;

}
