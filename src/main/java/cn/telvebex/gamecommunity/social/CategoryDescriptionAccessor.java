/*
 * Gets and sets the description string of a MasterType model for serialization; passing any other
 * model type throws ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CategoryDescriptionAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((MasterType) model).description;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((MasterType) model).description = value;
  }
  
}
