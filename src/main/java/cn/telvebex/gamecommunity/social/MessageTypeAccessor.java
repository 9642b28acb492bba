/*
 * Uses getType and setType instead of direct field access, since type is private in MessageItem;
 * other model types fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class MessageTypeAccessor extends IntAccessor
{
  
  @Override
  public final int read(XmlModel model)
  {
    return ((MessageItem) model).getType();
  }
  
  @Override
  public final void write(XmlModel model, int value)
  {
    ((MessageItem) model).setType(value);
  }
  
}
