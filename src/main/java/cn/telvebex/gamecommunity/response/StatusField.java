/*
 * Int accessor that reads and writes Response.status directly. Because status is a primitive, a
 * fresh response reads 0 until written.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.IntAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class StatusField extends IntAccessor {

  StatusField() {
  }

  @Override
  public final int read(XmlModel bean) {
    return ((Response) bean).status;
  }

  @Override
  public final void write(XmlModel bean, int value) {
    ((Response) bean).status = value;
  }

}
