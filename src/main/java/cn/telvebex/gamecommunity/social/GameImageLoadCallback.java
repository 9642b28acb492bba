/*
 * Finishes an icon download for list display: the bitmap is rounded, its encoded bytes are stored
 * in the Game, the Game is written to GameCacheDatabase, and the adapter is told to refresh.
 * isStore picks saveGame over updateGame. onFailure does nothing, so a failed download leaves
 * imageData unset and the adapter is not notified.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;

@SuppressWarnings({"rawtypes"})
final class GameImageLoadCallback implements LoadCallback {

    private final Context context;
    private final Game gameInfo;
    private final boolean isStore;
    private final CommunityListAdapter adapter;

    GameImageLoadCallback(Context context, Game gameInfo, boolean isStore, CommunityListAdapter adapter) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.isStore = isStore;
        this.adapter = adapter;
    }

    @Override
    public final void onLoaded(Object obj) {
        Bitmap bitmap = CommunityUtils.toRoundedBitmap((Bitmap) obj);
        gameInfo.setImageData(CommunityUtils.bitmapToBytes(bitmap));
        if (isStore) {
            GameCacheDatabase.getInstance(context).saveGame(gameInfo);
        } else {
            GameCacheDatabase.getInstance(context).updateGame(gameInfo);
        }
        // The rounded bitmap is freed once its bytes are copied into the Game, since nothing here
        // displays it; showGameImage later decodes imageData instead.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        adapter.onSituationEvent(gameInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(String txt) {
    }

}
