/*
 * Receives the server's reply text once a message is sent; failures come through onFailure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class SendMessageCallback extends ListenerBase
{
  
  public abstract void onSent(String message);
  
}
