/*
 * Selects tab 0 of the shared DynamicView on click; tabIndex is written first because refreshTab
 * redraws from it.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class DynamicTabListener implements View.OnClickListener {

    final DynamicView dynamicView;


    DynamicTabListener(DynamicView dynamicview) {
        dynamicView = dynamicview;
    }

    @Override
    public final void onClick(View view) {
        dynamicView.tabIndex = 0;
        DynamicView.refreshTab(dynamicView);
    }
}
