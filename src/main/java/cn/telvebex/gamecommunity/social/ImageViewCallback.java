/*
 * Takes a loaded bitmap, rounds it, stores its bytes on the UserInfo, updates only the user's
 * picture in the cache database and shows the rounded image in the given ImageView. Unlike the
 * list callbacks, it does not recycle the rounded bitmap, because the ImageView keeps drawing it,
 * and the picture bytes stay on the item. Load failures are ignored.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ImageViewCallback implements LoadCallback {
   private final Context context;
   private final UserInfo item;
   private final ImageView imageView;

   ImageViewCallback(Context context, UserInfo item, ImageView imageView) {
      this.context = context;
      this.item = item;
      this.imageView = imageView;
   }

   @Override
   public final void onLoaded(Object state) {
      Context currentContext = this.context;
      Bitmap source = (Bitmap)state;
      Bitmap rounded = CommunityUtils.toRoundedBitmap(source);
      this.item.setProfilePicture(CommunityUtils.bitmapToBytes(rounded));
      GameCacheDatabase.getInstance(this.context).updateUserPicture(this.item);
      this.imageView.setImageBitmap(rounded);
   }

   @Override
   public final void onFailure(String message) {
   }
}
