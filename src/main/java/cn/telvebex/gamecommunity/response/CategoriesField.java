/*
 * Binds the categories list of a LoginResponse for the list serializer: getList reads the field
 * and setList replaces it. Both methods cast the bean, so any other bean type throws
 * ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class CategoriesField extends ListBinding {

  CategoriesField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((LoginResponse) bean).categories;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((LoginResponse) bean).categories = value;
  }

}
