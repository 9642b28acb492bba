/*
 * String binding for HighScore's completeDate field, attached to the completeDate tag by
 * HighScore.createDescriptor; a non-HighScore target fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class HighScoreCompleteDateProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((HighScore)object).completeDate;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((HighScore)object).completeDate = value;
   }
   
}
