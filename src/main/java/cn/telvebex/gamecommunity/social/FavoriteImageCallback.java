/*
 * Takes a loaded profile image for a list row, rounds it, stores its bytes on the UserInfo and
 * writes the user to the cache database. When favorite is true the user is saved, otherwise
 * updated. Afterwards it drops the bytes from the item, recycles the rounded bitmap, releases
 * adapter resources and refreshes the list. Load failures are ignored.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class FavoriteImageCallback implements LoadCallback {
   private final Context context;
   private final UserInfo item;
   private final boolean favorite;
   private final CommunityListAdapter adapter;

   FavoriteImageCallback(Context context, UserInfo item, boolean favorite, CommunityListAdapter adapter) {
      this.context = context;
      this.item = item;
      this.favorite = favorite;
      this.adapter = adapter;
   }

   @Override
   public final void onLoaded(Object state) {
      Context currentContext = this.context;
      // The loaded state must be a Bitmap, or this throws ClassCastException.
      Bitmap source = (Bitmap)state;
      Bitmap rounded = CommunityUtils.toRoundedBitmap(source);
      this.item.setProfilePicture(CommunityUtils.bitmapToBytes(rounded));
      if(this.favorite) {
         GameCacheDatabase.getInstance(this.context).saveUser(this.item);
      } else {
         GameCacheDatabase.getInstance(this.context).updateUser(this.item);
      }

      // The bytes are only needed by the database call above, so the item stops holding them
      // afterwards.
      this.item.setProfilePicture((byte[])null);
      // Recycling happens only after bitmapToBytes has produced the bytes; a null or already
      // recycled bitmap is skipped.
      if(rounded != null && !rounded.isRecycled()) {
         rounded.recycle();
      }

      UserInfo currentItem = this.item;
      CommunityListAdapter.releaseResources();
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final void onFailure(String message) {
   }
}
