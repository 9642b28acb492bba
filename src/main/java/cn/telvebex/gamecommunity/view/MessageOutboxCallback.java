/*
 * Receives pages for the message view's tab 1, appending them to systemMessages and updating the
 * paging counters and footer of systemAdapter. Failures mark that adapter ended, show a toast and
 * finish the loading state for that tab.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.MessageListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MessageOutboxCallback extends MessageListCallback {

    final MessageView messageView;

    MessageOutboxCallback(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final void onFailure(String failMessage) {
      messageView.systemAdapter.setEmpty(true);
      messageView.systemAdapter.setEndReached();
      CommunityUtils.showToastText(messageView.activity, failMessage);
      messageView.finishSystemLoading();
    }

    @Override
    public final void onLoaded(List msgItems, int count, int size) {
      // The earlier counters are held so they can be put back if tab 1 is no longer shown.
      int shownSize = messageView.cacheSize, shownCount = messageView.cacheCount;
      messageView.cacheCount = count;
      messageView.cacheSize = size;

      messageView.finishSystemLoading();

      messageView.systemMessages.addAll(msgItems);
      messageView.systemAdapter.setEmpty(true);
      // The footer follows this page's counters: size 20 against count 21 keeps it, 21 against 21
      // removes it.
      messageView.systemAdapter.setHasFooter(messageView.cacheSize < messageView.cacheCount);
      // One redraw after the footer flag picks up both the new rows and the footer change.
      messageView.systemAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (messageView.tab != 1) {
        messageView.cacheSize = shownSize;
        messageView.cacheCount = shownCount;
      }
    }
  }
