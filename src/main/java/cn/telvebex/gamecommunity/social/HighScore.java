/*
 * Leaderboard entry model plus the two calls that talk to the leaderboard service.
 * requestHighScores builds paged query parameters and hands them to a HighScoresRequest, and
 * submitScore posts one score through a SubmitScoreRequest. createDescriptor builds the binding
 * map that XmlModel uses to fill these fields from XML and write them back.
 */
package cn.telvebex.gamecommunity.social;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.util.PageRequest;

public class HighScore extends XmlModel
{
   long score;
   String uid;
   String name;
   String profilePictureUrl;
   int rank;
   String completeDate;
   /**
    * Not in the descriptor, so XML reading, writing and copyFrom never touch it; it starts as
    * false.
    */
   public boolean selected = false;
   
   public static void requestHighScores(PageRequest request, int pageNo, HighScoresListener listener)
   {
      RequestParams params = new RequestParams();
      // product_id is sent only when non-empty, so a null or blank id leaves the parameter out.
      if( !TextUtils.isEmpty(request.productId) )
         params.addParam("product_id",request.productId);
      params.addParam("leaderboard_id",request.leaderboardId);
      params.addParam("leaderboard_type",String.valueOf(request.leaderboardType));
      params.addParam("data_span",String.valueOf(request.dataSpan));
      params.addParam("pageNo",String.valueOf(pageNo));
      // Page size is fixed at 8 whatever the request holds.
      params.addParam("pageSize",String.valueOf(8));
      new HighScoresRequest(params,listener).execute();
   }
   
   public static void submitScore(String leaderboardId, long score, SubmitScoreListener listener)
   {
      RequestParams params = new RequestParams();
      // A null or empty id is sent as "0", but the unaltered leaderboardId goes to
      // SubmitScoreRequest, which saves it locally if the submit fails.
      if( TextUtils.isEmpty(leaderboardId) )
         params.addParam("leaderboard_id","0");
      else
         params.addParam("leaderboard_id", leaderboardId);
      params.addParam("score", String.valueOf(score));
      new SubmitScoreRequest(params,listener,leaderboardId,score).execute();
   }
   
   public static BeanDescriptor createDescriptor()
   {
      // Keys are child tag names in the XML; XmlModel registers this descriptor in its static
      // initializer, so changing a key changes what is read and written.
      BeanDescriptor descriptor = new HighScoreDescriptor(HighScore.class,"highScore");
      descriptor.getFieldAccessors().put("score",new HighScoreScoreProperty());
      descriptor.getFieldAccessors().put("rank",new HighScoreRankProperty());
      descriptor.getFieldAccessors().put("name",new HighScoreNameProperty());
      descriptor.getFieldAccessors().put("profilePictureUrl",new HighScorePictureUrlProperty());
      descriptor.getFieldAccessors().put("uid",new HighScoreUidProperty());
      descriptor.getFieldAccessors().put("completeDate",new HighScoreCompleteDateProperty());
      return descriptor;
   }
   
   public final long getScore()
   {
      return score;
   }
   
   public final String getUid()
   {
      return uid;
   }
   
   public final String getName()
   {
      return name;
   }
   
   public final String getProfilePictureUrl()
   {
      return profilePictureUrl;
   }
   
   public final int getRank()
   {
      return rank;
   }
   
   public final String getCompleteDate()
   {
      return completeDate;
   }
   
}
