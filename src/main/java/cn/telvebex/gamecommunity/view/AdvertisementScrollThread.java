/*
 * Background thread that raises view.slideOffset by 10 every 100 ms until it reaches zero or more,
 * posting message 1 after each step.
 */
package cn.telvebex.gamecommunity.view;

final class AdvertisementScrollThread extends Thread {

    final AdvertisementView view;

    AdvertisementScrollThread(AdvertisementView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Example: -35 becomes -25, -15, -5, then 5, posting four messages.
        while (view.slideOffset < 0) {
            view.slideOffset += 10;
            view.handler.sendEmptyMessage(1);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
