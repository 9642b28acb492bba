/*
 * Holds the XML mapping for one model class: the class, its element name, and a map from child tag
 * names to field bindings. Construction copies in the bindings already registered for every
 * ancestor class, so a subclass starts with all inherited fields before its own are added.
 */
package cn.telvebex.gamecommunity.social;

import java.util.HashMap;
import java.util.Iterator;

import cn.telvebex.gamecommunity.serialization.XmlBinding;

public abstract class BeanDescriptor
{
   public Class clazz;
   private HashMap fieldAccessors;
   private String elementName;
   
   public abstract XmlModel newInstance();
   
   public BeanDescriptor(Class clazz, String elementName)
   {
      this.clazz = clazz;
      this.elementName = elementName;
      fieldAccessors = new HashMap();
      inheritFields(clazz);
   }
   
   private void inheritFields(Class clazz)
   {
      if( clazz==XmlModel.class )
         return;
      Class superClazz = clazz.getSuperclass();
      // Recursing first copies the farthest ancestor's bindings first, so a nearer ancestor's
      // binding replaces one with the same tag name.
      inheritFields(superClazz);
      // Ancestor descriptors must already be registered with XmlModel; an unregistered superclass
      // makes bd null and the loop throws NullPointerException.
      BeanDescriptor bd = XmlModel.getDescriptor(superClazz);
      for(Iterator keys=bd.fieldAccessors.keySet().iterator(); keys.hasNext();)
      {
         String key = (String)keys.next();
         fieldAccessors.put(key,(XmlBinding)bd.fieldAccessors.get(key));
      }
   }
   
   public final HashMap getFieldAccessors()
   {
      return fieldAccessors;
   }
   
   public final String getElementName()
   {
      return elementName;
   }
   
}
