/*
 * Receives a loaded game image for a GameListAdapter, rounds it, stores the rounded bitmap as
 * bytes on the Game and asks the adapter to redraw. The rounded bitmap is recycled once it has
 * been turned into bytes, since only the bytes are kept. Load failures are ignored.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class BitmapLoadCallback implements LoadCallback {

    final GameListAdapter adapter;

    private final Game game;

    BitmapLoadCallback(GameListAdapter adapter, Game game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onLoaded(Object obj) {
        Context context = adapter.context;
        // The loaded object must be a Bitmap; anything else throws ClassCastException.
        Bitmap rounded = CommunityUtils.toRoundedBitmap((Bitmap) obj);
        byte[] iconBytes = CommunityUtils.bitmapToBytes(rounded);
        game.setImageData(iconBytes);
        if (rounded != null && !rounded.isRecycled()) {
            rounded.recycle();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String error) {
    }

}
