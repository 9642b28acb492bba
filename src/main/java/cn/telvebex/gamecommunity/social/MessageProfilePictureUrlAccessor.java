/*
 * Gets and sets the profilePictureUrl string of a MessageItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class MessageProfilePictureUrlAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((MessageItem) model).profilePictureUrl;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((MessageItem) model).profilePictureUrl = value;
  }
  
}
