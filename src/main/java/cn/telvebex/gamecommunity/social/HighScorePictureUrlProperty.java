/*
 * String binding for HighScore's profilePictureUrl field, registered under the profilePictureUrl
 * tag by HighScore.createDescriptor; non-HighScore targets fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class HighScorePictureUrlProperty extends StringAccessor
{
   
   @Override
   public final String read(XmlModel object)
   {
      return ((HighScore)object).profilePictureUrl;
   }
   
   @Override
   public final void write(XmlModel object, String value)
   {
      ((HighScore)object).profilePictureUrl = value;
   }
   
}
