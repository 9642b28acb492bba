/*
 * Sends a login-requiring POST that deletes a whole message session and reports the server's reply
 * text to a DeleteMessageCallback. Its parameters come from MessageItem.deleteMessageSession,
 * which puts the user id under msgFromUid.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

final class DeleteMessageSessionRequest extends ResponseHandler
{
  
  /**
   * Shares the DeleteMessageCallback type with single-message deletes, so onDeleted serves both.
   */
  private final DeleteMessageCallback deleteSessionCallback;
  
  DeleteMessageSessionRequest(RequestParams params, DeleteMessageCallback deleteSessionCallback) {
    super(params);
    this.deleteSessionCallback = deleteSessionCallback;
  }
  
  @Override
  public final String getMethod()
  {
    return "POST";
  }
  
  @Override
  public final String getUrl()
  {
    return "/op/message/del_msg_session_list";
  }
  
  @Override
  public final void onSuccess(Object obj)
  {
    if (deleteSessionCallback != null) {
      Response resp = (Response) obj;
      deleteSessionCallback.onDeleted(resp.getMessage());
    }
  }
  
  @Override
  public final void onFailure(String message)
  {
    // The callback replaces the base handler on failure; the base handler runs only when no
    // callback was given.
    if (deleteSessionCallback != null) {
      deleteSessionCallback.onFailure(message);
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
