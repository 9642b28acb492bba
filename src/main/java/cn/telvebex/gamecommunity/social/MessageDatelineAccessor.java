/*
 * Gets and sets the dateline string of a MessageItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MessageDatelineAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((MessageItem) model).dateline;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((MessageItem) model).dateline = value;
  }
  
}
