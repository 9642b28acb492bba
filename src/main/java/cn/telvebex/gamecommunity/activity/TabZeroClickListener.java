/*
 * Click handler for one tab: it stores 0 in the activity's tabIndex field, and only then calls
 * GameHomeActivity.switchTab with that activity.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener {

    final GameHomeActivity activity;

    TabZeroClickListener(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabIndex = 0;
        GameHomeActivity.switchTab(this.activity);
    }
}
