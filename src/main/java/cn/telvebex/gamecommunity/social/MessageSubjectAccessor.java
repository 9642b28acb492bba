/*
 * Gets and sets the subject string of a MessageItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MessageSubjectAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((MessageItem) model).subject;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((MessageItem) model).subject = value;
  }
  
}
