/*
 * Timer task that posts message 3 on each run, so the handler shows the next ad.
 */
package cn.telvebex.gamecommunity.view;

import java.util.TimerTask;

final class AdvertisementTimerTask extends TimerTask {

    final AdvertisementView view;

    AdvertisementTimerTask(AdvertisementView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.handler.sendEmptyMessage(3);
    }
}
