/*
 * Reports the result of deleting one message. On failure it shows the message and hides the
 * progress indicator. On success it hides the indicator, removes the entry at the position
 * captured at construction, refreshes the list adapter and then shows the message.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.DeleteMessageCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class MessageDeleteCallback extends DeleteMessageCallback {

    private final int position;
    final MessageView messageView;

    MessageDeleteCallback(MessageView messageView, final int position) {
        this.messageView = messageView;
        this.position = position;
    }

    @Override
    public final void onFailure(String msg) {
        CommunityUtils.showToastText(messageView.activity, msg);
        messageView.activity.hideProgress();
    }

    @Override
    public final void onDeleted(String msg) {
        messageView.activity.hideProgress();
        messageView.myMessages.remove(position);
        messageView.myAdapter.notifyDataSetChanged();
        CommunityUtils.showToastText(messageView.activity, msg);
    }
}
