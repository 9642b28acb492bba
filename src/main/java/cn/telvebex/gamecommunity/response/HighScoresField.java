/*
 * Binds the highScores list of a LeaderboardResponse for the list serializer; getList returns the
 * field itself and setList replaces it outright rather than merging entries.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class HighScoresField extends ListBinding {

  HighScoresField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((LeaderboardResponse) bean).highScores;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((LeaderboardResponse) bean).highScores = value;
  }

}
