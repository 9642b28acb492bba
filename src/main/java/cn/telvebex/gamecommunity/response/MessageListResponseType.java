/*
 * Descriptor for MessageListResponse; newInstance returns a new empty response on each call so the
 * registered accessors can fill it.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class MessageListResponseType extends BeanDescriptor{

  MessageListResponseType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new MessageListResponse();
  }

}
