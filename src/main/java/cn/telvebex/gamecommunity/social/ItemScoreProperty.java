package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.IntAccessor;

/**
 * Maps the currentExp field of a UserInfo; any other model type fails the cast.
 */
final class ItemScoreProperty extends IntAccessor {
   @Override
   public final int get(XmlModel item) {
      return ((UserInfo)item).currentExp;
   }

   @Override
   public final void set(XmlModel item, int value) {
      ((UserInfo)item).currentExp = value;
   }
}
