/*
 * Extends LongField, not IntAccessor, because msgId is a long; other model types fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.LongField;

final class MessageIdAccessor extends LongField
{
  
  @Override
  public final long read(XmlModel model)
  {
    return ((MessageItem) model).msgId;
  }
  
  @Override
  public final void write(XmlModel model, long value)
  {
    ((MessageItem) model).msgId = value;
  }
  
}
