/*
 * Reads and writes the int count field of a MessageItem; any other model type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class MessageCountAccessor extends IntAccessor
{
  
  @Override
  public final int read(XmlModel model)
  {
    return ((MessageItem) model).count;
  }
  
  @Override
  public final void write(XmlModel model, int value)
  {
    ((MessageItem) model).count = value;
  }
  
}
