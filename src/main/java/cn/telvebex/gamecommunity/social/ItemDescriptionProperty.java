package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.StringAccessor;

/**
 * Maps the levelTitle field of a UserInfo; any other model type fails the cast.
 */
final class ItemDescriptionProperty extends StringAccessor {
   @Override
   public final String get(XmlModel item) {
      return ((UserInfo)item).levelTitle;
   }

   @Override
   public final void set(XmlModel item, String value) {
      ((UserInfo)item).levelTitle = value;
   }
}
