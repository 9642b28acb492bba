/*
 * Finishes a category icon download for Category.loadIconIntoView. On success it stores the bitmap
 * as bytes on the category and saves it through the cache database. If an ImageView was given, it
 * shows the bitmap there. Both success and failure clear loading so another load can start.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class CategoryImageCallback implements LoadCallback {

    private final Category category;
    private final Context context;
    private final ImageView imageView;

    CategoryImageCallback(Category category, Context context, ImageView imageView) {
        this.category = category;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public final void onLoaded(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        category.setIconBytes(CommunityUtils.bitmapToBytes(bitmap));
        GameCacheDatabase instance = GameCacheDatabase.getInstance(context);
        instance.updateCategory(category);
        if (imageView != null) {
            // Uses the decoded bitmap directly rather than decoding the stored bytes again.
            imageView.setImageBitmap(bitmap);
        }
        category.loading = false;
    }

    @Override
    public final void onFailure(String message) {
        category.loading = false;
    }

}
