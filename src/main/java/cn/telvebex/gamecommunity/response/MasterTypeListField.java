/*
 * Binds the masterTypeList of a MasterTypeListResponse for the list serializer. Both methods cast
 * the bean, so passing another response type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class MasterTypeListField extends ListBinding {

  MasterTypeListField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((MasterTypeListResponse) bean).masterTypeList;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((MasterTypeListResponse) bean).masterTypeList = value;
  }

}
