/*
 * Gets and sets the imgUrl string of a ModuleItem; a model of any other type throws
 * ClassCastException at the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ModuleImgUrlAccessor extends StringAccessor
{
  
  @Override
  public final String read(XmlModel model)
  {
    return ((ModuleItem) model).imgUrl;
  }
  
  @Override
  public final void write(XmlModel model, String value)
  {
    ((ModuleItem) model).imgUrl = value;
  }
  
}
