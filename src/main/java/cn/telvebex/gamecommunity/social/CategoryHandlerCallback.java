/*
 * Finishes a category icon download for Category.loadIconWithHandler. On success it stores the
 * bitmap's bytes on the category and saves the category to the cache database. It then posts a
 * message with what 0 and the category as obj to the handler, if there is one. Both outcomes clear
 * loading so a later call can retry.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class CategoryHandlerCallback implements LoadCallback {

    private final Category category;
    private final Context context;
    private final Handler handler;

    CategoryHandlerCallback(Category category, Context context, Handler handler) {
        this.category = category;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void onLoaded(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        category.setIconBytes(CommunityUtils.bitmapToBytes(bitmap));
        GameCacheDatabase instance = GameCacheDatabase.getInstance(context);
        instance.updateCategory(category);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, category));
        }
        // Cleared only after the save and the message, so loading stays true while those run.
        category.loading = false;
    }

    @Override
    public final void onFailure(String message) {
        category.loading = false;
    }

}
