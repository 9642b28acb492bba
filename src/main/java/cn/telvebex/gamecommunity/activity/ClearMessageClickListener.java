/*
 * Empties the message content field of the send screen when clicked, and leaves the receiver field
 * as it is.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class ClearMessageClickListener implements View.OnClickListener {

    final MessageSendActivity activity;

    ClearMessageClickListener(MessageSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.contentView.setText("");
    }
}
