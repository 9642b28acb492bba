/*
 * Descriptor for XmlModel itself: its null element name keeps it out of the name map, and
 * newInstance returns null.
 */
package cn.telvebex.gamecommunity.social;

final class RootDescriptor extends BeanDescriptor
{
   
   RootDescriptor(Class clazz)
   {
      super(clazz,null);
   }
   
   @Override
   public final XmlModel newInstance()
   {
      return null;
   }
   
}
