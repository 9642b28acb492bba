/*
 * Gets and sets the status string of a ModuleItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ModuleStatusAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((ModuleItem) model).status;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((ModuleItem) model).status = value;
  }
  
}
