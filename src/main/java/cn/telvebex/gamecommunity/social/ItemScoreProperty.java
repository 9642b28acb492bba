package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

/**
 * Maps the levelExp field of a UserInfo; any other model type fails the cast.
 */
final class ItemScoreProperty extends IntAccessor {
   @Override
   public final int read(XmlModel item) {
      return ((UserInfo)item).levelExp;
   }

   @Override
   public final void write(XmlModel item, int value) {
      ((UserInfo)item).levelExp = value;
   }
}
