/*
 * Handles the answer to a message sent from the session list screen. Both outcomes close the
 * progress dialog and re-enable the send button. Success also clears the input, reloads the
 * messages and toasts the text, while failure keeps the input for another try.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.SendMessageCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class MessageSessionSendCallback extends SendMessageCallback {

    final MessageSessionListActivity activity;

    MessageSessionSendCallback(MessageSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(String successText) {
        this.activity.hideProgress();
        this.activity.sendButton.setEnabled(true);
        activity.contentInput.setText("");// 清空输入框
        activity.reloadMessages();
        CommunityUtils.showToastText(this.activity, successText);
    }

    @Override
    public void onFailure(String errorText) {
        CommunityUtils.showToastText(this.activity, errorText);
        this.activity.hideProgress();
        this.activity.sendButton.setEnabled(true);
    }
}
