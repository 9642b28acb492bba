/*
 * Binds the moduleList of a LoginResponse, not of ModuleList. ProductModuleResponse has its own
 * binding, ProductModuleListField, for its field of the same name.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ModuleListField extends ListBinding {

  ModuleListField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((LoginResponse) bean).moduleList;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((LoginResponse) bean).moduleList = value;
  }

}
