/*
 * Describes ModuleItem for serialization, producing a new empty ModuleItem on each newInstance
 * call.
 */
package cn.telvebex.gamecommunity.social;

final class ModuleItemDescriptor extends BeanDescriptor
{
  
  ModuleItemDescriptor(Class modelType, String name) {
    super(modelType, name);
  }
  
  @Override
  public final XmlModel newInstance()
  {
    return new ModuleItem();
  }
  
}
