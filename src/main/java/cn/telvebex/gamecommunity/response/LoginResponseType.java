/*
 * Descriptor for LoginResponse; newInstance hands back a new empty response on each call for the
 * accessors to populate.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class LoginResponseType extends BeanDescriptor {

  LoginResponseType(Class type, String name) {
    super(type, name);
  }

  @Override
  public final XmlModel newInstance() {
    return new LoginResponse();
  }

}
