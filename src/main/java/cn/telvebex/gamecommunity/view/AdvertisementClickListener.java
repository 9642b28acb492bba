/*
 * Click listener that hides the advertisement view it was built with, whatever view was clicked.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class AdvertisementClickListener implements View.OnClickListener {

    final AdvertisementView view;

    AdvertisementClickListener(AdvertisementView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.hide();
    }
}
