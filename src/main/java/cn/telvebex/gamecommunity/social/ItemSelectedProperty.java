/*
 * Maps the active boolean of a UserInfo for the serializer; any other model type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.BooleanField;

final class ItemSelectedProperty extends BooleanField {
   @Override
   public final void write(XmlModel item, boolean value) {
      ((UserInfo)item).active = value;
   }

   @Override
   public final boolean read(XmlModel item) {
      return ((UserInfo)item).active;
   }
}
