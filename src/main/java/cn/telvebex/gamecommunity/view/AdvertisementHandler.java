/*
 * Message handler that turns advertisement events from other threads into view updates on the
 * handler's own thread, choosing by msg.what: 0 starts rotation and then shows the next ad, 1
 * advances the scroll, 2 toasts the text of msg.obj and then shows the next ad, and 3 or any other
 * code shows the next ad.
 */
package cn.telvebex.gamecommunity.view;

import android.os.Handler;
import android.os.Message;

import cn.telvebex.gamecommunity.util.CommunityUtils;

final class AdvertisementHandler extends Handler {

    final AdvertisementView view;

    AdvertisementHandler(AdvertisementView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AdvertisementView.startRotation(view);
                AdvertisementView.showNextAd(view);
                break;
            case 1:
                AdvertisementView.scroll(view);
                break;
            case 2:
                String errorDesc = msg.obj.toString();
                CommunityUtils.showToastText(view.mContext, errorDesc);
                // falls through: after the error toast the next ad is shown as well
            case 3:
            default:
                AdvertisementView.showNextAd(view);
                break;
        }
    }
}
