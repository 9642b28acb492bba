/*
 * Descriptor for CompleteMedalUsersResponse whose newInstance returns a new empty response on each
 * call, for the registered field accessors to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class CompleteMedalUsersResponseType extends BeanDescriptor {

  CompleteMedalUsersResponseType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new CompleteMedalUsersResponse();
  }

}
