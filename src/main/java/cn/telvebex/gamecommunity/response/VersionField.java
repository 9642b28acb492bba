/*
 * Int accessor for LoginResponse.version. Because version is a primitive int, reading never hits
 * null and returns 0 when nothing was written.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.IntAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class VersionField extends IntAccessor {

  VersionField() {
  }

  @Override
  public final int read(XmlModel bean) {
    return ((LoginResponse) bean).version;
  }

  @Override
  public final void write(XmlModel bean, int value) {
    ((LoginResponse) bean).version = value;
  }

}
