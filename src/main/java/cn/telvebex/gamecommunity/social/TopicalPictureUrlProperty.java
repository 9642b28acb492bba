/*
 * String binding for Topical's profilePictureUrl field, registered under the profilePictureUrl
 * tag; the target must be a Topical or the cast throws.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class TopicalPictureUrlProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((Topical)object).profilePictureUrl;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((Topical)object).profilePictureUrl = value;
   }
   
}
