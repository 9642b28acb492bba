/*
 * Reads and writes the int newCount field of a MessageItem; a model of any other type fails the
 * cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class MessageNewCountAccessor extends IntAccessor
{
  
  @Override
  public final int read(XmlModel model)
  {
    return ((MessageItem) model).newCount;
  }
  
  @Override
  public final void write(XmlModel model, int value)
  {
    ((MessageItem) model).newCount = value;
  }
  
}
