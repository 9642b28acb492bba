/*
 * Boolean binding that reads and writes the isSecret field of an Achievement; any other target
 * object fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.BooleanField;

final class BooleanFlagProperty extends BooleanField
{
   
   @Override
   public final boolean read(XmlModel object)
   {
      return ((Achievement)object).isSecret;
   }
   
   @Override
   public final void write(XmlModel object, boolean value)
   {
      ((Achievement)object).isSecret = value;
   }
   
}
