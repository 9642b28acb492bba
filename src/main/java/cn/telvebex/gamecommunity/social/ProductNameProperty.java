package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.StringAccessor;

/**
 * Reads and writes the product name on the detail Game, as UserGame has no such field.
 */
final class ProductNameProperty extends StringAccessor {
   @Override
   public final String get(XmlModel item) {
      return ((UserGame)item).detail.getProductName();
   }

   @Override
   public final void set(XmlModel item, String value) {
      ((UserGame)item).detail.setProductName(value);
   }
}
