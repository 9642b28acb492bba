/*
 * Reads and writes the int showOrder field of a ModuleItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ModuleShowOrderAccessor extends IntAccessor
{
  
  @Override
  public final int read(XmlModel model)
  {
    return ((ModuleItem) model).showOrder;
  }
  
  @Override
  public final void write(XmlModel model, int value)
  {
    ((ModuleItem) model).showOrder = value;
  }
  
}
