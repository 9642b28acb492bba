/*
 * Receives the result of one advertisement's image load and stores it on that ad as bytes, so the
 * ad holds its picture for later display.
 */
package cn.telvebex.gamecommunity.view;

import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.social.Advertisement;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class AdvertisementImageCallback implements LoadCallback {

    final AdvertisementRequestCallbackImpl owner;
    private final Advertisement ad;

    AdvertisementImageCallback(AdvertisementRequestCallbackImpl owner, Advertisement ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onLoaded(Object result) {
        // The result is cast to Bitmap, so the loader must deliver a Bitmap here.
        ad.setImage(CommunityUtils.bitmapToBytes((Bitmap) result));
    }

    /**
     * A failed load leaves the ad's image unset.
     */
    @Override
    public final void onFailure(String errorDesc) {
        /*No Implement*/
    }
}
