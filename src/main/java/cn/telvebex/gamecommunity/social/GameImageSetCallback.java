/*
 * Completes a showGameImage download: the bitmap is rounded, its bytes are stored in the Game and
 * saved with updateGame, then the rounded bitmap is set on the ImageView. Unlike
 * GameImageLoadCallback, the bitmap is not recycled because the view keeps drawing it. A failed
 * download leaves the default background shown.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

@SuppressWarnings({"rawtypes"})
final class GameImageSetCallback implements LoadCallback {

    private final Context context;
    private final Game gameInfo;
    private final ImageView imageView;

    GameImageSetCallback(Context context, Game gameInfo, ImageView imageView) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.imageView = imageView;
    }

    @Override
    public final void onLoaded(Object obj) {
        Bitmap bitmap = CommunityUtils.toRoundedBitmap((Bitmap) obj);
        gameInfo.setImageData(CommunityUtils.bitmapToBytes(bitmap));
        GameCacheDatabase.getInstance(context).updateGame(gameInfo);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailure(String txt) {
    }

}
