/*
 * Nested binding for the currentUserHighScore of a LeaderboardResponse, registered with HighScore
 * as its type.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.social.XmlModel;

final class CurrentUserHighScoreField extends NestedBinding {

  CurrentUserHighScoreField(Class type) {
    super(type);
  }

  @Override
  public final XmlModel getValue(XmlModel bean) {
    return ((LeaderboardResponse) bean).currentUserHighScore;
  }

  /**
   * setValue casts the value to HighScore, so passing any other XmlModel throws
   * ClassCastException; a null value is stored as null.
   */
  @Override
  public final void setValue(XmlModel bean, XmlModel value) {
    ((LeaderboardResponse) bean).currentUserHighScore = (HighScore) value;
  }

}
