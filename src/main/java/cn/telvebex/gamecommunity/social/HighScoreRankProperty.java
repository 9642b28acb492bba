/*
 * Int binding for HighScore's rank field under the rank tag; the target object must be a HighScore
 * or the cast throws.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class HighScoreRankProperty extends IntAccessor
{
   
   @Override
   public final int read(XmlModel object)
   {
      return ((HighScore)object).rank;
   }
   
   @Override
   public final void write(XmlModel object, int value)
   {
      ((HighScore)object).rank = value;
   }
   
}
