/*
 * Plain holder for a message row's sender, content and time text views and its avatar.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {

    TextView senderText;
    TextView contentText;
    TextView timeText;
    ImageView avatarImage;

}
