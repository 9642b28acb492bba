/*
 * Finishes a category icon download for Category.loadIconForList. On success it stores the bitmap
 * bytes on the category and saves the category. It then hands the category to the adapter's
 * onChallengeTypeEvent and calls notifyDataSetChanged so the list redraws. Both outcomes clear
 * loading.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class CategoryListImageCallback implements LoadCallback {

    private final Category category;
    private final Context context;
    private final CommunityListAdapter adapter;

    CategoryListImageCallback(Category category, Context context, CommunityListAdapter adapter) {
        this.category = category;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final void onLoaded(Object obj) {
        category.setIconBytes(CommunityUtils.bitmapToBytes((Bitmap) obj));
        GameCacheDatabase instance = GameCacheDatabase.getInstance(context);
        instance.updateCategory(category);
        // Unlike the other two callbacks, adapter is not null-checked, so loadIconForList needs a
        // non-null adapter.
        adapter.onChallengeTypeEvent(category);
        adapter.notifyDataSetChanged();
        category.loading = false;
    }

    @Override
    public final void onFailure(String message) {
        category.loading = false;
    }

}
