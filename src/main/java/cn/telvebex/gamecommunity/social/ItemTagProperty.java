/*
 * Maps the gameTitle string of a UserInfo for the serializer; any other model type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ItemTagProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserInfo)item).gameTitle;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserInfo)item).gameTitle = value;
   }
}
