/*
 * Nested binding for the single module of a ModuleList. setValue casts the value to ModuleItem, so
 * any other XmlModel type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ModuleField extends NestedBinding {

  ModuleField(Class type) {
    super(type);
  }

  @Override
  public final XmlModel getValue(XmlModel bean) {
    return ((ModuleList) bean).module;
  }

  @Override
  public final void setValue(XmlModel bean, XmlModel value) {
    ((ModuleList) bean).module = (ModuleItem) value;
  }

}
