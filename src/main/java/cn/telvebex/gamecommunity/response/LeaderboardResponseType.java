/*
 * Descriptor for LeaderboardResponse; newInstance returns a new empty response on every call for
 * the field accessors to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class LeaderboardResponseType extends BeanDescriptor{

  LeaderboardResponseType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new LeaderboardResponse();
  }

}
