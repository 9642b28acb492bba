/*
 * Binds the messages list of a MessageListResponse for the list serializer. setList replaces the
 * list reference, and any other bean type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class MessagesField extends ListBinding {

  MessagesField(Class type) {
    super(type);
  }

  @Override
  public final List getList(XmlModel bean) {
    return ((MessageListResponse) bean).messages;
  }

  @Override
  public final void setList(XmlModel bean, List value) {
    ((MessageListResponse) bean).messages = value;
  }

}
