/*
 * Maps the completeDate string of a UserInfo for the serializer; any other model type fails the
 * cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ItemNameProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserInfo)item).completeDate;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserInfo)item).completeDate = value;
   }
}
