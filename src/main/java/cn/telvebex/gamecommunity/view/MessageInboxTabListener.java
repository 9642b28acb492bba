/*
 * Switches the message list to the inbox: tab becomes 0, myAdapter is bound to myMessages with
 * truncated titles and set on the list, the other adapter's cache is cleared, and the view
 * refreshes.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class MessageInboxTabListener implements View.OnClickListener {

    final MessageView messageView;

    MessageInboxTabListener(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final void onClick(View v) {
      messageView.tab = 0;
      messageView.myAdapter.setMessages(messageView.myMessages);
      messageView.myAdapter.setTruncateTitles(true);
      messageView.listView.setAdapter(messageView.myAdapter);
      messageView.systemAdapter.clearCache();
      messageView.refresh();
    }
  }
