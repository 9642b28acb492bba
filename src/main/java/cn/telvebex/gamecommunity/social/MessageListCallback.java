/*
 * Receives one page of messages with the total page count and the current page number, or a
 * failure message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class MessageListCallback extends ListenerBase
{
  
  public abstract void onLoaded(List messageList, int pageCount, int currentPage);
  
}
