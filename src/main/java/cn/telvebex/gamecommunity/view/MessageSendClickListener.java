/*
 * Opens the compose screen for a new message when clicked, starting it from the message view's
 * activity with no extras and no result expected.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.MessageSendActivity;

final class MessageSendClickListener implements View.OnClickListener {

    final MessageView messageView;

    MessageSendClickListener(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final void onClick(View v) {
      Intent intent = new Intent(messageView.activity, MessageSendActivity.class);
      messageView.activity.startActivity(intent);
    }

  }
