package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.StringAccessor;

/**
 * Setting the product id also writes it to the detail Game, so the two stay in step.
 */
final class ProductIdProperty extends StringAccessor {
   @Override
   public final String get(XmlModel item) {
      return ((UserGame)item).productId;
   }

   @Override
   public final void set(XmlModel item, String value) {
      ((UserGame)item).productId = value;
      ((UserGame)item).detail.setProductId(value);
   }
}
