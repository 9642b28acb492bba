/*
 * Descriptor for ReplyTopicals; newInstance returns a new empty instance on each call for the
 * accessors to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ReplyTopicalsType extends BeanDescriptor {

  ReplyTopicalsType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new ReplyTopicals();
  }

}
