/*
 * Lets the serializer read and write the achievementDate string of a UserGame; any other model
 * type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class AchievementDateProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserGame)item).achievementDate;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserGame)item).achievementDate = value;
   }
}
