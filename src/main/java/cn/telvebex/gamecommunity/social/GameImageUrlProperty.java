/*
 * Exposes the game image URL kept on the nested Game detail of a UserGame, so reads and writes go
 * through that object rather than through a UserGame field.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class GameImageUrlProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserGame)item).detail.getGameImgUrl();
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserGame)item).detail.setGameImgUrl(value);
   }
}
