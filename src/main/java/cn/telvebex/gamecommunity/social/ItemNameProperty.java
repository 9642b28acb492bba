package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.StringAccessor;

/**
 * Maps the nickname field of a UserInfo; any other model type fails the cast.
 */
final class ItemNameProperty extends StringAccessor {
   @Override
   public final String get(XmlModel item) {
      return ((UserInfo)item).nickname;
   }

   @Override
   public final void set(XmlModel item, String value) {
      ((UserInfo)item).nickname = value;
   }
}
