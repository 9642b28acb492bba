/*
 * Loads a page of system messages through a login-requiring POST and delivers the messages, page
 * count and current page to a MessageListCallback. MessageItem.loadSystemMessages supplies the
 * page number, the fixed page size of 8 and an all_flag parameter.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.response.MessageListResponse;

final class SystemMessageListRequest extends ResponseHandler
{
  
  private final MessageListCallback listCallback;
  
  SystemMessageListRequest(RequestParams params, MessageListCallback listCallback) {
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
    return "/op/message/user_sys_msgList";
  }
  
  @Override
  public final void onSuccess(Object obj)
  {
    if (listCallback != null) {
      try {
        MessageListResponse resp = (MessageListResponse) obj;
        // Any exception from the cast, from unboxing a null page value or from onLoaded itself
        // lands in the catch below.
        listCallback.onLoaded(resp.getMessages(), resp.getPageCount().intValue(), resp.getCurrentPage().intValue());
      }
      catch (Exception e) {
        e.printStackTrace();
        // Goes through this class's onFailure, which reaches the callback because it is non-null
        // here.
        onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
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
