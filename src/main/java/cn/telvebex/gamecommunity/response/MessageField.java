/*
 * String accessor for Response.message. Because it casts to Response, it works on every subclass
 * in this package, paged or not.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.StringAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class MessageField extends StringAccessor {

  MessageField() {
  }

  @Override
  public final String read(XmlModel bean) {
    return ((Response) bean).message;
  }

  @Override
  public final void write(XmlModel bean, String value) {
    ((Response) bean).message = value;
  }

}
