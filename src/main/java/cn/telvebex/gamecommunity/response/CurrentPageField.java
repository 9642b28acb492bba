/*
 * Int accessor that reads and writes ListResponse.currentPage.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.IntAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class CurrentPageField extends IntAccessor {

  CurrentPageField() {
  }

  @Override
  public final int read(XmlModel bean) {
    // Auto-unboxes the Integer, so a null currentPage throws NullPointerException here, whereas
    // getCurrentPage returns 1 in that case.
    return ((ListResponse) bean).currentPage;
  }

  @Override
  public final void write(XmlModel bean, int value) {
    ((ListResponse) bean).currentPage = value;
  }

}
