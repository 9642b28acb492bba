/*
 * Confirm-button handler for the delete dialog: it deletes the message at the list position
 * captured at the long press, not wherever the list stands when the button is pressed.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class MessageDeleteConfirmListener implements View.OnClickListener {

    final MessageItemLongClickListener longClickListener;

    private final int position;

    MessageDeleteConfirmListener(MessageItemLongClickListener longClickListener, int position) {
      this.longClickListener = longClickListener;
      this.position = position;
    }

    @Override
    public final void onClick(View v) {
      longClickListener.messageView.deleteMessage(position);
    }
  }
