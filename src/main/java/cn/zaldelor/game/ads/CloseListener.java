/*
 * On a click, posts a hide and restarts elapsed with hidePending set, so GoogleAdBanner.update can
 * show the ad again once hideDelay passes.
 */
package cn.zaldelor.game.ads;

import android.view.View;

final class CloseListener implements View.OnClickListener {
    final GoogleAdBanner owner;

    CloseListener(GoogleAdBanner owner) {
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
