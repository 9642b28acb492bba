/*
 * Receives a downloaded achievement icon and turns it into a rounded bitmap. It stores the
 * bitmap's bytes on the Achievement, saves that achievement in GameCacheDatabase and shows the
 * bitmap in the ImageView. A failed load changes nothing.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ImageLoadCallback implements LoadCallback
{

    private final Context context;
    private final Achievement target;
    private final ImageView imageView;

    ImageLoadCallback(Context context, Achievement target, ImageView imageView)
    {
        this.context = context;
        this.target = target;
        this.imageView = imageView;
    }

    @Override
    public final void onLoaded(Object data)
    {
        // The rounded bitmap is used for both the cached bytes and the view, so the cache and the
        // screen show the same image.
        Bitmap bitmap = CommunityUtils.toRoundedBitmap((Bitmap) data);
        target.setIconBytes(CommunityUtils.bitmapToBytes(bitmap));
        // The database update comes after setIconBytes, so the saved row has the new icon.
        GameCacheDatabase.getInstance(context).updateAchievement(target);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailure(String errorMessage)
    {
    }

}
