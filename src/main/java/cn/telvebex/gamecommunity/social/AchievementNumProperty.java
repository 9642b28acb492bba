package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.IntAccessor;

/**
 * Maps the achievementNum field of a UserGame; any other model type fails the cast.
 */
final class AchievementNumProperty extends IntAccessor {
   @Override
   public final int get(XmlModel item) {
      return ((UserGame)item).achievementNum;
   }

   @Override
   public final void set(XmlModel item, int value) {
      ((UserGame)item).achievementNum = value;
   }
}
