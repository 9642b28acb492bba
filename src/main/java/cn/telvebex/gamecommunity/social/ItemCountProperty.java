package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

/**
 * Maps the experience field of a UserInfo; any other model type fails the cast.
 */
final class ItemCountProperty extends IntAccessor {
   @Override
   public final int read(XmlModel item) {
      return ((UserInfo)item).experience;
   }

   @Override
   public final void write(XmlModel item, int value) {
      ((UserInfo)item).experience = value;
   }
}
