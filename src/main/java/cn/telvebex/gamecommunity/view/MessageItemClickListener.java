/*
 * Opens the conversation for a tapped inbox message, passing its sender id and sender as
 * "messagefromId" and "messageFrom". Taps do nothing on any tab other than 0 and on positions
 * without a MessageItem.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.MessageSessionListActivity;
import cn.telvebex.gamecommunity.social.MessageItem;

/**
 * 描述：点击消息项会话列表响应项
 */
  final class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageView messageView;

    MessageItemClickListener(MessageView messageView) {
      this.messageView = messageView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      MessageItem messageItem = (MessageItem) parent.getItemAtPosition(position);
      if (messageItem != null) {
        if (messageView.tab == 0) {//收信箱
          Intent intent = new Intent(messageView.activity, MessageSessionListActivity.class);
          intent.putExtra("messagefromId", messageItem.getMsgFromId());
          intent.putExtra("messageFrom", messageItem.getMsgFrom());

          // Started for a result with request code 12, so the reply reaches the hosting activity's
          // onActivityResult under that code.
          messageView.activity.startActivityForResult(intent,12);
        }
      }
    }
  }
