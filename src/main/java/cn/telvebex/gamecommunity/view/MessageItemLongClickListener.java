/*
 * Asks for confirmation before deleting an inbox message on long press; the position goes to the
 * confirm listener, which does the deletion. On other tabs the method returns false and leaves the
 * long press unconsumed.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.MessageItem;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 描述：长按消息项弹出删除dialog
 */
  final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageView messageView;

    MessageItemLongClickListener(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      MessageItem mi = (MessageItem) parent.getItemAtPosition(position);
      // A position without an item still consumes the long press, so nothing else handles it.
      if (mi == null) return true;
      if (messageView.tab == 0) {//收件箱
        CommunityUtils.showConfirmDialog(messageView.context, messageView.context
        .getString(ResourceIds.getStringId("gc_message_confirm_delete")), new MessageDeleteConfirmListener(this,position));
        return true;
      }
      return false;
    }

  }
