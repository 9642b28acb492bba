package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.StringAccessor;

/**
 * Maps the uid field of a UserGame; any other model type fails the cast.
 */
final class UidProperty extends StringAccessor {
   @Override
   public final String get(XmlModel item) {
      return ((UserGame)item).uid;
   }

   @Override
   public final void set(XmlModel item, String value) {
      ((UserGame)item).uid = value;
   }
}
