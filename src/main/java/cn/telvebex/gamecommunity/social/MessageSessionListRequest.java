/*
 * Loads the messages of one conversation with a login-requiring POST and unpacks the
 * MessageListResponse into its message list, page count and current page for a
 * MessageListCallback. Failures go to the callback when one is set and to the base handler
 * otherwise.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.response.MessageListResponse;
import java.util.List;

final class MessageSessionListRequest extends ResponseHandler
{
  
  private final MessageListCallback listCallback;
  
  MessageSessionListRequest(RequestParams params, MessageListCallback listCallback) {
    super(params);
    this.listCallback = listCallback;
  }
  
  @Override
  public final String getMethod()
  {
    return "POST";
  }
  
  @Override
  public final String getUrl()
  {
    return "/op/message/msg_session_list";
  }
  
  @Override
  public final void onSuccess(Object obj)
  {
    if (listCallback != null) {
      try {
        MessageListResponse resp = (MessageListResponse) obj;
        List messageList = resp.getMessages();
        // intValue throws if getPageCount or getCurrentPage returns null, and the catch then
        // reports a format failure.
        int pageCount = resp.getPageCount().intValue();
        int currentPage = resp.getCurrentPage().intValue();
        listCallback.onLoaded(messageList, pageCount, currentPage);
      }
      catch (Exception e) {
        e.printStackTrace();
        // Unlike the summary and system list requests, this calls the callback directly instead of
        // this.onFailure; the result is the same because listCallback is non-null on this path.
        listCallback.onFailure(CommunityManager
            .getString(ResourceIds.getStringId("gc_unexpected_response_format")));
      }
    }
  }
  
  @Override
  public final void onFailure(String message)
  {
    if (listCallback != null) {
      listCallback.onFailure(message);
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
