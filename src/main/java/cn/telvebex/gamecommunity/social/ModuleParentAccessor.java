/*
 * Reads and writes the int parent field of a ModuleItem; a model of any other type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ModuleParentAccessor extends IntAccessor
{
  
  @Override
  public final int read(XmlModel model)
  {
    return ((ModuleItem) model).parent;
  }
  
  @Override
  public final void write(XmlModel model, int value)
  {
    ((ModuleItem) model).parent = value;
  }
  
}
