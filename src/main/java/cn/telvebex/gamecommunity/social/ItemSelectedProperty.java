package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.BooleanAccessor;

/**
 * Maps the active flag of a UserInfo; any other model type fails the cast.
 */
final class ItemSelectedProperty extends BooleanAccessor {
   @Override
   public final void set(XmlModel item, boolean value) {
      ((UserInfo)item).active = value;
   }

   @Override
   public final boolean get(XmlModel item) {
      return ((UserInfo)item).active;
   }
}
