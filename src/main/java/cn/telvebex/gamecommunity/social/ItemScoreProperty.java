package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

/**
 * Maps the currentExp field of a UserInfo; any other model type fails the cast.
 */
final class ItemScoreProperty extends IntAccessor {
   @Override
   public final int read(XmlModel item) {
      return ((UserInfo)item).currentExp;
   }

   @Override
   public final void write(XmlModel item, int value) {
      ((UserInfo)item).currentExp = value;
   }
}
