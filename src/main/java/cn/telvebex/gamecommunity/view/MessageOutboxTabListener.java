/*
 * Switches the message list to tab 1: systemAdapter is bound to systemMessages with full titles
 * and set on the list, myAdapter's cache is cleared, and refresh runs with the new tab value.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class MessageOutboxTabListener implements View.OnClickListener {

    final MessageView messageView;

    MessageOutboxTabListener(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final void onClick(View v) {
      messageView.tab = 1;
      messageView.systemAdapter.setMessages(messageView.systemMessages);
      messageView.systemAdapter.setTruncateTitles(false);
      messageView.listView.setAdapter(messageView.systemAdapter);
      messageView.myAdapter.clearCache();
      messageView.refresh();
    }
  }
