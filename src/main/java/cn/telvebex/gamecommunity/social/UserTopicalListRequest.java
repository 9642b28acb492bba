/*
 * Handles the user or friends topic list built by Topical.requestUserTopicalList: a GET to
 * topical/user_topical_list that needs login. It unpacks a GameTopicalListResponse just as the
 * product list handler does and passes the topics with page count, current page and total rows to
 * the listener.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.GameTopicalListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class UserTopicalListRequest extends ResponseHandler
{
   private final TopicalPageListener listener;
   
   UserTopicalListRequest(RequestParams params, TopicalPageListener listener)
   {
      super(params);
      this.listener = listener;
   }
   
   @Override
   public final String getMethod()
   {
      return "GET";
   }
   
   @Override
   public final void onSuccess(Object response)
   {
      if( listener!=null )
      {
         try
         {
            GameTopicalListResponse resp = (GameTopicalListResponse)response;
            List topicals = resp.getTopicalList();
            // Unboxing a null paging value, a response of another type, or an exception from the
            // listener itself all fall into the catch.
            listener.onTopicalsLoaded(topicals,resp.getPageCount().intValue(),resp.getCurrentPage().intValue(), resp.getTotalRows().longValue());
         }
         catch(Exception e)
         {
            e.printStackTrace();
            // The failure text is the gc_unexpected_response_format string resource, looked up
            // through CommunityManager.
            onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
         }
      }
   }
   
   @Override
   public final void onFailure(String error)
   {
      // Without a listener the base handler reports the error; with one, only the listener sees
      // it.
      if( listener!=null )
         listener.onFailure(error);
      else
         super.onFailure(error);
   }
   
   @Override
   public final String getUrl()
   {
      return buildUrl("topical/user_topical_list");
   }
   
   @Override
   public final boolean requiresLogin()
   {
      return true;
   }
   
}
