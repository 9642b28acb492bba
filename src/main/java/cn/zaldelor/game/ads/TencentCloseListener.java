package cn.zaldelor.game.ads;

import android.view.View;

/**
 * On a click, posts a hide and restarts elapsed with hidePending set, so TencentAdBanner.update
 * builds and shows a fresh ad after hideDelay, if that is nonzero.
 */
final class TencentCloseListener implements View.OnClickListener {
    final TencentAdBanner owner;

    TencentCloseListener(TencentAdBanner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
        owner.hidePending = true;
        owner.elapsed = 0;
    }
}
