/*
 * Binds the gameFeint int of a UserGame for the serializer; any other model type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class GameFeintProperty extends IntAccessor {
   @Override
   public final int read(XmlModel item) {
      return ((UserGame)item).gameFeint;
   }

   @Override
   public final void write(XmlModel item, int value) {
      ((UserGame)item).gameFeint = value;
   }
}
