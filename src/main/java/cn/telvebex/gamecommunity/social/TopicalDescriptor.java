/*
 * Descriptor whose newInstance returns an empty Topical; bindings and element name are supplied by
 * Topical.createDescriptor.
 */
package cn.telvebex.gamecommunity.social;

final class TopicalDescriptor extends BeanDescriptor
{
   
   TopicalDescriptor(Class clazz, String elementName)
   {
      super(clazz,elementName);
   }
   
   @Override
   public final XmlModel newInstance()
   {
      return new Topical();
   }
   
}
