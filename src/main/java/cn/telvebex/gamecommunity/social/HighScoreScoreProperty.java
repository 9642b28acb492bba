/*
 * Long binding for HighScore's score field under the score tag; targets other than HighScore throw
 * ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.LongField;

final class HighScoreScoreProperty extends LongField
{
   
   @Override
   public final long read(XmlModel object)
   {
      return ((HighScore)object).score;
   }
   
   @Override
   public final void write(XmlModel object, long value)
   {
      ((HighScore)object).score = value;
   }
   
}
