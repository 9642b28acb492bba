/*
 * Binds the movements list of a MovementListResponse for the list serializer. setList replaces the
 * list reference, and any other bean type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class MovementsField extends ListBinding {

  MovementsField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((MovementListResponse) bean).movements;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((MovementListResponse) bean).movements = value;
  }

}
