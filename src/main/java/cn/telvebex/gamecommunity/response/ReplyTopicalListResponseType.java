/*
 * Descriptor for ReplyTopicalListResponse; newInstance returns a new empty response on each call
 * so the registered accessors can fill it.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ReplyTopicalListResponseType extends BeanDescriptor {

  ReplyTopicalListResponseType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new ReplyTopicalListResponse();
  }

}
