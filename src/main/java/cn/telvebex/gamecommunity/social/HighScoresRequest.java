/*
 * Handles the paged high-score query built by HighScore.requestHighScores: a GET to the
 * leaderboards/high_scores path that needs a logged-in user. A successful LeaderboardResponse is
 * unpacked into the current user's best entry, the page's entries and the paging numbers for the
 * listener. A response it cannot unpack is turned into a failure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.LeaderboardResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class HighScoresRequest extends ResponseHandler
{
   private final HighScoresListener listener;
   
   HighScoresRequest(RequestParams params, HighScoresListener listener)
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
            LeaderboardResponse resp = (LeaderboardResponse)response;
            // A response of another type, a null page count or current page on unboxing, or an
            // exception thrown by the listener itself all fall into the catch below.
            listener.onHighScoresLoaded(resp.getCurrentUserHighScore(),resp.getHighScores(),resp.getPageCount().intValue(),resp.getCurrentPage().intValue());
         }
         catch(Exception e)
         {
            e.printStackTrace();
            // Reported through onFailure with the localized gc_unexpected_response_format string,
            // so the listener gets onFailure instead of onHighScoresLoaded.
            onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
         }
      }
   }
   
   @Override
   public final void onFailure(String error)
   {
      // With no listener the base handler gets the error, whereas onSuccess with no listener does
      // nothing.
      if( listener!=null )
         listener.onFailure(error);
      else
         super.onFailure(error);
   }
   
   @Override
   public final String getUrl()
   {
      return buildUrl("leaderboards/high_scores");
   }
   
   @Override
   public final boolean requiresLogin()
   {
      return true;
   }
   
}
