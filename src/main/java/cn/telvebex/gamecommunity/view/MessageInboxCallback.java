/*
 * Receives pages of inbox messages for the message view's tab 0, appending them to myMessages and
 * updating the paging counters and footer of myAdapter. Failures mark the adapter ended, show a
 * toast and finish the inbox loading state.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.MessageListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MessageInboxCallback extends MessageListCallback {

    final MessageView messageView;

    MessageInboxCallback(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final void onFailure(String failMessage) {
      messageView.myAdapter.setEmpty(true);
      messageView.myAdapter.setEndReached();
      CommunityUtils.showToastText(messageView.activity, failMessage);
      messageView.finishMyLoading();
    }

    @Override
    public final void onLoaded(List msgItems, int count, int size) {
      // The counters from before this page, held so that another tab on screen keeps its own
      // values.
      int shownSize = messageView.cacheSize, shownCount = messageView.cacheCount;
      messageView.cacheCount = count;
      messageView.cacheSize = size;

      messageView.finishMyLoading();

      messageView.myMessages.addAll(msgItems);
      messageView.myAdapter.setEmpty(true);
      // The footer stays while more remain, e.g. size 10 with count 25 shows it and 25 with 25
      // hides it; it uses this page's counters before any restore.
      messageView.myAdapter.setHasFooter(messageView.cacheSize < messageView.cacheCount);
      messageView.myAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (messageView.tab != 0) {
        messageView.cacheSize = shownSize;
        messageView.cacheCount = shownCount;
      }
    }
  }
