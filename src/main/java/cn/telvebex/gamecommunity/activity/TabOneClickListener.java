/*
 * Click handler for one tab: it stores 1 in the activity's tabIndex field, and only then calls
 * GameHomeActivity.switchTab with that activity.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {

    final GameHomeActivity activity;

    TabOneClickListener(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabIndex = 1;
        GameHomeActivity.switchTab(this.activity);
    }
}
