/*
 * Binds the users list of a CompleteMedalUsersResponse. Both methods cast the bean, and setList
 * replaces the whole list reference rather than adding entries.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class UsersField extends ListBinding {

  UsersField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((CompleteMedalUsersResponse) bean).users;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((CompleteMedalUsersResponse) bean).users = value;
  }

}
