package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.accessor.StringAccessor;

/**
 * Reads and writes the image URL on the detail Game, as UserGame has no such field.
 */
final class GameImageUrlProperty extends StringAccessor {
   @Override
   public final String get(XmlModel item) {
      return ((UserGame)item).detail.getImageUrl();
   }

   @Override
   public final void set(XmlModel item, String value) {
      ((UserGame)item).detail.setImageUrl(value);
   }
}
