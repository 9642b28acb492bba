/*
 * Handles the POST made by HighScore.submitScore to the leaderboards path, which needs a logged-in
 * user. On success the listener receives the server's message. On failure, when CommunityManager
 * reports a login retry and user info is present, the leaderboard id and score are saved in the
 * local game cache database before the error is passed on.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class SubmitScoreRequest extends ResponseHandler
{
   private final SubmitScoreListener listener;
   /**
    * The id as the caller gave it, possibly null or empty even though the request sent "0"; kept
    * only for the local save on failure.
    */
   private final String leaderboardId;
   private final long score;
   
   SubmitScoreRequest(RequestParams params, SubmitScoreListener listener, String leaderboardId,long score)
   {
      super(params);
      this.listener = listener;
      this.leaderboardId=leaderboardId;
      this.score=score;
   }
   
   @Override
   public final String getMethod()
   {
      return "POST";
   }
   
   @Override
   public final void onSuccess(Object response)
   {
      if( listener!=null )
      {
         try
         {
            Response resp = (Response)response;
            // An exception thrown by the listener's onScoreSubmitted is caught below as well.
            listener.onScoreSubmitted(resp.getMessage());
         }
         catch(Exception e)
         {
            e.printStackTrace();
            // A non-Response object ends here and goes through onFailure, which may also cache the
            // score.
            onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
         }
      }
   }
   
   @Override
   public final void onFailure(String error)
   {
      // keep the score locally so that it can be submitted again later
      if( CommunityManager.getInstance().isLoginRetry()
            && CommunityManager.getInstance().getUserInfo()!=null ){
         // UserProfile serves as the cache record: nickName holds the user token, pictureUrl the
         // user id, signature the leaderboard id and level the score as text, so a score of 1500
         // is stored as "1500".
         UserProfile profile =new UserProfile();
         profile.setNickName(CommunityManager.getInstance().getUserToken());
         profile.setPictureUrl(CommunityManager.getInstance().getUserInfo().getUserId());
         profile.setSignature(leaderboardId);
         profile.setLevel(String.valueOf(score));
         GameCacheDatabase dbHelper = GameCacheDatabase.getInstance(CommunityManager.getInstance().getContext());
         // Runs before the listener call, so the save happens whether or not a listener exists; it
         // needs CommunityManager's context.
         dbHelper.saveOrUpdateScore(profile);
      }
      if( listener!=null )
         listener.onFailure(error);
      else
         super.onFailure(error);
   }
   
   @Override
   public final String getUrl()
   {
      return buildUrl("leaderboards/");
   }
   
   @Override
   public final boolean requiresLogin()
   {
      return true;
   }
   
}
