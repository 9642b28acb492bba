/*
 * Receives the server's reply text once a delete succeeds; failures come through onFailure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class DeleteMessageCallback extends ListenerBase
{
  
  public abstract void onDeleted(String message);
  
}
