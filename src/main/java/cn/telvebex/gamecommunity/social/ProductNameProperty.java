package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * Reads and writes the product name as the detail Game's name (what the screens show), as UserGame has no such field.
 */
final class ProductNameProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserGame)item).detail.getGameName();
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserGame)item).detail.setGameName(value);
   }
}
