/*
 * String binding for HighScore's name field, registered under the name tag; the target must be a
 * HighScore or the cast throws.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class HighScoreNameProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((HighScore)object).name;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((HighScore)object).name = value;
   }
   
}
