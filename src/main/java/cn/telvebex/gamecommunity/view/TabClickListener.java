/*
 * Marks the tab at index as active in the TabView, then forwards the click, with a null view, to
 * that tab's registered listener if one exists.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final TabView tabView;
    private final int index;

    TabClickListener(TabView tabView, int index) {
        this.tabView = tabView;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        tabView.setActiveTab(index);
        if (tabView.listeners != null && tabView.listeners[index] != null) {
            tabView.listeners[index].onClick(null);
        }
    }
}
