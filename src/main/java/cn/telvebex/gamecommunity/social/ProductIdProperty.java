/*
 * On write, keeps a UserGame's productId and its nested Game detail's product ID in step; reads
 * come only from the UserGame field.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ProductIdProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserGame)item).productId;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserGame)item).productId = value;
      ((UserGame)item).detail.setProductId(value);
   }
}
