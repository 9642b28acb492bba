/*
 * Takes a loaded achievement icon, rounds it and stores its bytes on the Achievement. It then
 * inserts the achievement into the cache database when favorite is true, or updates it otherwise.
 * Next it recycles the rounded bitmap, tells the adapter which achievement changed and refreshes
 * the list. Unlike the profile-picture callback, the icon bytes stay on the item. Load failures
 * are ignored.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ThumbnailCallback implements LoadCallback {
   private final Context context;
   private final Achievement item;
   private final boolean favorite;
   private final CommunityListAdapter adapter;

   ThumbnailCallback(Context context, Achievement item, boolean favorite, CommunityListAdapter adapter) {
      this.context = context;
      this.item = item;
      this.favorite = favorite;
      this.adapter = adapter;
   }

   @Override
   public final void onLoaded(Object state) {
      Context currentContext = this.context;
      Bitmap source = (Bitmap)state;
      Bitmap rounded = CommunityUtils.toRoundedBitmap(source);
      this.item.setIconBytes(CommunityUtils.bitmapToBytes(rounded));
      if(this.favorite) {
         GameCacheDatabase.getInstance(this.context).saveAchievement(this.item);
      } else {
         GameCacheDatabase.getInstance(this.context).updateAchievement(this.item);
      }

      // Recycling waits until bitmapToBytes has produced the bytes; a null or already recycled
      // bitmap is skipped.
      if(rounded != null && !rounded.isRecycled()) {
         rounded.recycle();
      }

      this.adapter.onChallengeEvent(this.item);
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final void onFailure(String message) {
   }
}
