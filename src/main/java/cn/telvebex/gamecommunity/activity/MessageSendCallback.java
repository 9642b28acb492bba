/*
 * Handles the server's answer to a message sent from the send screen. Both outcomes re-enable the
 * send button the click listener disabled and close the progress dialog. Success toasts the text
 * and closes the screen, while failure toasts the error and keeps the typed message for another
 * try.
 */
package cn.telvebex.gamecommunity.activity;

import android.widget.Button;

import cn.telvebex.gamecommunity.social.SendMessageCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class MessageSendCallback extends SendMessageCallback {

    final MessageSendClickListener activity;
    private final Button sendButton;

    MessageSendCallback(MessageSendClickListener activity, Button sendButton) {
        this.activity = activity;
        this.sendButton = sendButton;
    }

    @Override
    public void onSent(String successText) {
        this.activity.activity.hideProgress();
        this.sendButton.setEnabled(true);
        CommunityUtils.showToastText(this.activity.activity, successText);
        this.activity.activity.finish();
    }

    @Override
    public void onFailure(String errorText) {
        this.sendButton.setEnabled(true);
        this.activity.activity.hideProgress();
        CommunityUtils.showToastText(this.activity.activity, errorText);
    }
}
