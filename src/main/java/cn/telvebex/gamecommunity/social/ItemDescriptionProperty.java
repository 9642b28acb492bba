/*
 * Maps the levelTitle string of a UserInfo for the serializer; any other model type fails the
 * cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ItemDescriptionProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((UserInfo)item).levelTitle;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((UserInfo)item).levelTitle = value;
   }
}
