/*
 * Selects tab 1 of the shared DynamicView on click, writing tabIndex before refreshTab so the
 * redraw uses the new tab.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class DynamicHistoryTabListener implements View.OnClickListener {

    final DynamicView dynamicView;


    DynamicHistoryTabListener(DynamicView dynamicview) {
        dynamicView = dynamicview;
    }

    @Override
    public final void onClick(View view) {
        dynamicView.tabIndex = 1;
        DynamicView.refreshTab(dynamicView);
    }
}
