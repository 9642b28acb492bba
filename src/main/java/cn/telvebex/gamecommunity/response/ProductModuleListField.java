/*
 * Binds the moduleList of a ProductModuleResponse, registered with ModuleItem elements. It is
 * separate from ModuleListField because that binding casts to LoginResponse instead.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ProductModuleListField extends ListBinding {

  ProductModuleListField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((ProductModuleResponse) bean).moduleList;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((ProductModuleResponse) bean).moduleList = value;
  }

}
