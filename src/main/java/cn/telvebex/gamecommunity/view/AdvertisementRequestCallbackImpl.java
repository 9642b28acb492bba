/*
 * Handles the result of the advertisement list request. A failure is posted to the view's handler
 * as message 2 with the error text. A received list is filtered against view.adList, image loads
 * start for new ads that lack an image, and the new ads are appended before message 0 starts
 * rotation.
 */
package cn.telvebex.gamecommunity.view;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.telvebex.gamecommunity.social.Advertisement;
import cn.telvebex.gamecommunity.social.ListResultCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class AdvertisementRequestCallbackImpl extends ListResultCallback {

    final AdvertisementView view;

    AdvertisementRequestCallbackImpl(AdvertisementView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(String errorDesc) {
        // Posting lets the handler toast the error and then move on to the next ad.
        view.handler.sendMessage(view.handler.obtainMessage(2, errorDesc));
    }

    @Override
    public final void onListReceived(List data) {
        List addList = new ArrayList();
        for (Object e : data) {
            Advertisement ad = (Advertisement) e;
            boolean duplicate = false;
            for (Object item : view.adList) {
                Advertisement existAd = (Advertisement) item;
                // An ad is a duplicate only when content, detailed URL and image URL all match an
                // existing ad; incoming ads are not compared with each other, so two equal ads in
                // one batch are both kept.
                if (existAd.getContent().equals(ad.getContent()) &&
                        existAd.getDetailedUrl().equals(ad.getDetailedUrl()) &&
                        existAd.getImgUrl().equals(ad.getImgUrl())) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) addList.add(ad);
        }
        // Ads with no image yet get one loaded from getImgUrl; an empty URL skips loading.
        for (Object ad : addList) {
            Advertisement advertisement = (Advertisement) ad;
            if (advertisement.getImage() == null && !TextUtils.isEmpty(advertisement.getImgUrl())) {
                CommunityUtils.loadImage(advertisement.getImgUrl(), new AdvertisementImageCallback(
                        AdvertisementRequestCallbackImpl.this, advertisement));
            }
        }
        // An empty or all-duplicate batch posts nothing, so rotation is not restarted.
        if (!addList.isEmpty()) {
            view.adList.addAll(addList);
            view.handler.sendEmptyMessage(0);
        }
    }
}
