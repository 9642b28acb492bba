/*
 * Long accessor that reads and writes ListResponse.totalRows.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.LongField;
import cn.telvebex.gamecommunity.social.XmlModel;

final class TotalRowsField extends LongField {

  TotalRowsField() {
  }

  @Override
  public final long read(XmlModel bean) {
    // Unboxing throws NullPointerException on a null totalRows, where getTotalRows would return 0.
    return ((ListResponse) bean).totalRows;
  }

  @Override
  public final void write(XmlModel bean, long value) {
    ((ListResponse) bean).totalRows = value;
  }

}
