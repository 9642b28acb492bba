/*
 * Binds the achievementNum int of a UserGame for the serializer; passing any other model type
 * fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class AchievementNumProperty extends IntAccessor {
   @Override
   public final int read(XmlModel item) {
      return ((UserGame)item).achievementNum;
   }

   @Override
   public final void write(XmlModel item, int value) {
      ((UserGame)item).achievementNum = value;
   }
}
