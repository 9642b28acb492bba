/*
 * Binds the masterList of a MasterListResponse for the list serializer, registered with UserInfo
 * as its element class. setList replaces the list reference rather than adding to it.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class MasterListField extends ListBinding {

  MasterListField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((MasterListResponse) bean).masterList;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((MasterListResponse) bean).masterList = value;
  }

}
