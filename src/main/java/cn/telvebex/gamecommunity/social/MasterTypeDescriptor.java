/*
 * Describes MasterType for serialization, producing a new empty MasterType on each newInstance
 * call.
 */
package cn.telvebex.gamecommunity.social;

final class MasterTypeDescriptor extends BeanDescriptor
{
  
  MasterTypeDescriptor(Class modelType, String name) {
    super(modelType, name);
  }
  
  @Override
  public final XmlModel newInstance()
  {
    return new MasterType();
  }
  
}
