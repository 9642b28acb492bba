/*
 * Paged leaderboard response holding the list of high scores and, separately, the current user's
 * own HighScore. createDescriptor registers both under their field names with HighScore as the
 * element class, on a LeaderboardResponseType that creates empty instances.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.HighScore;

import java.util.List;

public class LeaderboardResponse extends ListResponse {

  List highScores;
  HighScore currentUserHighScore;

  public static BeanDescriptor createDescriptor() {
    BeanDescriptor bDesc = new LeaderboardResponseType(LeaderboardResponse.class, "leaderboardResponse");
    bDesc.getFieldAccessors().put("currentUserHighScore", new CurrentUserHighScoreField(HighScore.class));
    bDesc.getFieldAccessors().put("highScores", new HighScoresField(HighScore.class));
    return bDesc;
  }

  public final List getHighScores() {
    return highScores;
  }

  public final HighScore getCurrentUserHighScore() {
    return currentUserHighScore;
  }

}
