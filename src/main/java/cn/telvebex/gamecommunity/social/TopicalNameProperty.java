/*
 * String binding for Topical's name field under the name tag; passing anything but a Topical fails
 * the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class TopicalNameProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((Topical)object).name;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((Topical)object).name = value;
   }
   
}
