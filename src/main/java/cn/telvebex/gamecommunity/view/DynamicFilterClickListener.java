/*
 * Selects tab 2 of a dynamic view on click; the index is stored first because refreshTab redraws
 * from that field.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class DynamicFilterClickListener implements View.OnClickListener {

    final DynamicView dynamicView;

    DynamicFilterClickListener(DynamicView dynamicView) {
      this.dynamicView = dynamicView;
    }

    @Override
    public final void onClick(View v) {
      dynamicView.tabIndex = 2;
      DynamicView.refreshTab(dynamicView);
    }
  }
