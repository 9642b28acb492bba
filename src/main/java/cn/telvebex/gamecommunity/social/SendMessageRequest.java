/*
 * Sends a message through a login-requiring POST, using the friendId and message parameters from
 * MessageItem.sendMessage, and passes the reply text to a SendMessageCallback.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

final class SendMessageRequest extends ResponseHandler
{
  
  private final SendMessageCallback sendCallback;
  
  SendMessageRequest(RequestParams params, SendMessageCallback sendCallback) {
    super(params);
    this.sendCallback = sendCallback;
  }
  
  @Override
  public final String getMethod()
  {
    return "POST";
  }
  
  @Override
  public final String getUrl()
  {
    return "/op/message/send_message";
  }
  
  @Override
  public final void onSuccess(Object obj)
  {
    if (sendCallback != null) {
      // Only the message text of the Response is handed on; with no callback a success is dropped.
      Response resp = (Response) obj;
      sendCallback.onSent(resp.getMessage());
    }
  }
  
  @Override
  public final void onFailure(String message)
  {
    // The callback replaces the base handler rather than following it, as CategoryListRequest
    // does.
    if (sendCallback != null) {
      sendCallback.onFailure(message);
    }
    else {
      super.onFailure(message);
    }
  }
  
  @Override
  public final boolean requiresLogin()
  {
    return true;
  }
  
}
