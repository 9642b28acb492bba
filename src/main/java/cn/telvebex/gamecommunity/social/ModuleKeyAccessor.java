/*
 * Gets and sets the key string of a ModuleItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ModuleKeyAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((ModuleItem) model).key;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((ModuleItem) model).key = value;
  }
  
}
