/*
 * Re-places GoogleAdBanner's ad view on the UI thread by removing it and adding it back with fresh
 * parameters. The new parameters hold the requested RelativeLayout rule plus horizontal centering,
 * and they replace the constructor's top alignment.
 */
package cn.zaldelor.game.ads;

import android.widget.RelativeLayout;

final class LayoutRunnable implements Runnable {
    final GoogleAdBanner owner;
    private final int centerRule = RelativeLayout.CENTER_HORIZONTAL;
    private final int rule;

    LayoutRunnable(GoogleAdBanner owner, int alignment) {
        super();
        this.owner = owner;
        this.rule = alignment;
    }

    @Override
    public final void run() {
        owner.container.removeView(owner.adView);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(rule);
        adParams.addRule(centerRule);
        owner.container.addView(owner.adView, adParams);
    }
}
