/*
 * Binds the scoreDate string of a UserGame for the serializer; any other model type fails the
 * cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ScoreDateProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserGame)item).scoreDate;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserGame)item).scoreDate = value;
   }
}
