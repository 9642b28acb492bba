/*
 * Nested binding for the user of a LoginResponse. setValue casts the value to UserInfo, so any
 * other XmlModel type throws ClassCastException, and null clears the user.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserField extends NestedBinding {

  UserField(Class type) {
    super(type);
  }

  @Override
  public final XmlModel getValue(XmlModel bean) {
    return ((LoginResponse) bean).user;
  }

  @Override
  public final void setValue(XmlModel bean, XmlModel value) {
    ((LoginResponse) bean).user = (UserInfo) value;
  }

}
