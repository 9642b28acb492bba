/*
 * Opens the title-bar menu: it lets TitleBarView prepare the menu and then shows the popup
 * anchored to the view's menu icon.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class TitleBarMenuClickListener implements View.OnClickListener {

    final TitleBarView titleBarView;

    TitleBarMenuClickListener(TitleBarView titleBarView) {
        this.titleBarView = titleBarView;
    }

    @Override
    public final void onClick(View v) {
        TitleBarPopupMenu menuTool = titleBarView.menuTool;
        titleBarView.prepareMenu();
        menuTool.show(titleBarView.menuIcon);
    }
}
