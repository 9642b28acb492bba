package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * Reads and writes the product name on the detail Game, as UserGame has no such field.
 */
final class ProductNameProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserGame)item).detail.getProductName();
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserGame)item).detail.setProductName(value);
   }
}
