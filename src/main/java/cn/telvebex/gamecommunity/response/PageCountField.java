/*
 * Int accessor that reads and writes ListResponse.pageCount.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.IntAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class PageCountField extends IntAccessor {

  PageCountField() {
  }

  @Override
  public final int read(XmlModel bean) {
    // Auto-unboxing here throws NullPointerException when pageCount is null, while getPageCount
    // would give 1.
    return ((ListResponse) bean).pageCount;
  }

  @Override
  public final void write(XmlModel bean, int value) {
    ((ListResponse) bean).pageCount = value;
  }

}
