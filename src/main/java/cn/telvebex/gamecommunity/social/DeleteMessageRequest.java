/*
 * Sends a login-requiring POST that deletes one message, using the parameters the caller built,
 * and passes the server's reply text to a DeleteMessageCallback.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

final class DeleteMessageRequest extends ResponseHandler
{
  
  private final DeleteMessageCallback deleteCallback;
  
  DeleteMessageRequest(RequestParams params, DeleteMessageCallback deleteCallback) {
    super(params);
    this.deleteCallback = deleteCallback;
  }
  
  @Override
  public final String getMethod()
  {
    return "POST";
  }
  
  @Override
  public final String getUrl()
  {
    return "/op/message/delete_message";
  }
  
  @Override
  public final void onSuccess(Object obj)
  {
    if (deleteCallback != null) {
      // Only the message text of the Response is passed on; with no callback a successful reply is
      // dropped.
      Response resp = (Response) obj;
      deleteCallback.onDeleted(resp.getMessage());
    }
  }
  
  @Override
  public final void onFailure(String message)
  {
    // The callback takes the failure in place of the base handler, which runs only when no
    // callback was given.
    if (deleteCallback != null) {
      deleteCallback.onFailure(message);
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
