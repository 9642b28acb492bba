/*
 * Maps the unlockDate string of an Achievement for the serializer; any other model type fails the
 * cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ThumbnailLabelProperty extends StringAccessor {
   @Override
   public final String read(XmlModel item) {
      return ((Achievement)item).unlockDate;
   }

   @Override
   public final void write(XmlModel item, String value) {
      ((Achievement)item).unlockDate = value;
   }
}
