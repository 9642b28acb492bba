package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.binding.LongAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

/**
 * Reads and writes ListResponse.totalRows as a primitive long.
 */
final class TotalRowsField extends LongAccessor {

  TotalRowsField() {
  }

  @Override
  public final long get(XmlModel bean) {
    // Unboxes the Long field into the primitive long this accessor returns.
    return ((ListResponse) bean).totalRows;
  }

  @Override
  public final void set(XmlModel bean, long value) {
    ((ListResponse) bean).totalRows = value;
  }

}
