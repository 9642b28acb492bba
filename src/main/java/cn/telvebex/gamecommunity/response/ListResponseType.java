package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

/**
 * Descriptor that creates bare ListResponse instances.
 */
final class ListResponseType extends BeanDescriptor {

  ListResponseType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    // Gives the base type only; subclasses supply their own descriptors.
    return new ListResponse();
  }

}
