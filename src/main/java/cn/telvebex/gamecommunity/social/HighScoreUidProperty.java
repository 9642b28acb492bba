/*
 * String binding for HighScore's uid field under the uid tag; the object passed in must be a
 * HighScore or the cast throws.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class HighScoreUidProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((HighScore)object).uid;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((HighScore)object).uid = value;
   }
   
}
