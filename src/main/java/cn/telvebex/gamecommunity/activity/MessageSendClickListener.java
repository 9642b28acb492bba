/*
 * Validates the send screen's receiver and content, then sends the message. Each field is read
 * into the activity before its check, so the activity holds the latest text even when sending
 * stops. A blank field shows a toast and returns. A send that passes disables the button and shows
 * progress until MessageSendCallback restores both.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.telvebex.gamecommunity.social.MessageItem;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class MessageSendClickListener implements View.OnClickListener {

    final MessageSendActivity activity;
    private final Button sendButton;

    MessageSendClickListener(MessageSendActivity activity, Button sendButton) {
        this.activity = activity;
        this.sendButton = sendButton;
    }

    @Override
    public void onClick(View arg0) {
        activity.receiver = activity.receiverView.getText().toString();
        // Whitespace-only text counts as empty: "  " trims to "" and is rejected.
        if (TextUtils.isEmpty(activity.receiver) || TextUtils.isEmpty(activity.receiver.trim())) {
            CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_message_alert_need_select_receiver"));
            return;
        }
        activity.content = activity.contentView.getText().toString();
        if (TextUtils.isEmpty(activity.content) || TextUtils.isEmpty(activity.content.trim())) {
            CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_message_alert_need_content"));
            return;
        }
        sendButton.setEnabled(false);
        activity.showProgress(ResourceIds.getStringId("gc_message_sending"));
        // The message is addressed by receiverId, while the typed receiver text only decides
        // whether sending goes ahead.
        MessageItem.sendMessage(activity.receiverId, activity.content, new MessageSendCallback(this, sendButton));
    }
}
