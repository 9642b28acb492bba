/*
 * Descriptor for ModuleList whose newInstance returns a new empty instance on each call.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ModuleListType extends BeanDescriptor {

  ModuleListType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new ModuleList();
  }

}
