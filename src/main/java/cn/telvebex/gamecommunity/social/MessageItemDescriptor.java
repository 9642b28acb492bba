/*
 * Describes MessageItem for serialization, producing a new empty MessageItem on each newInstance
 * call.
 */
package cn.telvebex.gamecommunity.social;

final class MessageItemDescriptor extends BeanDescriptor
{
  
  MessageItemDescriptor(Class modelType, String name) {
    super(modelType, name);
  }
  
  @Override
  public final XmlModel newInstance()
  {
    return new MessageItem();
  }
  
}
