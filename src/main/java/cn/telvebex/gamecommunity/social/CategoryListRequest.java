/*
 * Fetches the category list with a login-requiring GET to a fixed path and hands the list from the
 * MasterTypeListResponse to a CategoryListCallback. A response of the wrong shape becomes a
 * localized failure message, and every failure reaches the base handler before the callback.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.response.MasterTypeListResponse;

final class CategoryListRequest extends ResponseHandler
{
  
  private final CategoryListCallback callback;
  
  CategoryListRequest(CategoryListCallback callback) {
    super();
    this.callback = callback;
  }
  
  @Override
  public final String getMethod()
  {
    return "GET";
  }
  
  @Override
  public final String getUrl()
  {
    return "/op/gameMaster/master_category_list";
  }
  
  @Override
  public final void onSuccess(Object obj)
  {
    if (callback != null) {
      try {
        MasterTypeListResponse resp = (MasterTypeListResponse) obj;
        callback.onLoaded(resp.getMasterTypeList());
      }
      catch (Exception e) {
        // Any exception here, from the cast or from onLoaded itself, is reported as the
        // gc_unexpected_response_format string through this class's onFailure.
        onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
      }
    }
  }
  
  @Override
  public final void onFailure(String message)
  {
    // The base handler runs first even when a callback exists; the callback is told second.
    super.onFailure(message);
    if (callback != null) {
      callback.onFailure(message);
    }
  }
  
  @Override
  public final boolean requiresLogin()
  {
    return true;
  }
  
}
