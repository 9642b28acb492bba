/*
 * String binding for Topical's createDate field, attached to the createDate tag by
 * Topical.createDescriptor; targets must be Topical instances.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class TopicalCreateDateProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((Topical)object).createDate;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((Topical)object).createDate = value;
   }
   
}
