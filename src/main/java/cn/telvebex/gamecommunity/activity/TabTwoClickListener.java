/*
 * Click handler for one tab: it writes 2 into the activity's tabIndex, then calls
 * GameHomeActivity.switchTab with the same activity.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {

    final GameHomeActivity activity;

    TabTwoClickListener(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabIndex = 2;
        GameHomeActivity.switchTab(activity);
    }
}
