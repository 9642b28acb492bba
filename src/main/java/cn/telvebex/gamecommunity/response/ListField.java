/*
 * Binds the users list of an AchievementRankingResponse. Both methods cast every bean to that
 * type, so any other bean throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ListField extends ListBinding {

  ListField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((AchievementRankingResponse) bean).users;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((AchievementRankingResponse) bean).users = value;
  }

}
