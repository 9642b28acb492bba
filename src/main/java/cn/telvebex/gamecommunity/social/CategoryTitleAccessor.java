/*
 * Gets and sets the title string of a MasterType model; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CategoryTitleAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((MasterType) model).title;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((MasterType) model).title = value;
  }
  
}
