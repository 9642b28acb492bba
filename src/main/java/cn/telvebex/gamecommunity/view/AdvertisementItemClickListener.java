/*
 * Click listener for one advertisement item: a tap opens that ad's detailed URL with the owning
 * view's context.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

import cn.telvebex.gamecommunity.social.Advertisement;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class AdvertisementItemClickListener implements View.OnClickListener {

    final AdvertisementView view;
    private final Advertisement ad;

    /**
     * Each item gets its own listener, bound to one ad.
     */
    AdvertisementItemClickListener(AdvertisementView view, Advertisement ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public final void onClick(View arg0) {
        // Opens the value of getDetailedUrl, not getImgUrl.
        CommunityUtils.openUrl(view.mContext, ad.getDetailedUrl());
    }
}
