/*
 * Binds the rank int of a UserGame for the serializer; any other model type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class RankProperty extends IntAccessor {
   @Override
   public final int read(XmlModel item) {
      return ((UserGame)item).rank;
   }

   @Override
   public final void write(XmlModel item, int value) {
      ((UserGame)item).rank = value;
   }
}
