/*
 * Closes the title-bar popup if it is open and then asks the host to refresh, but only when the
 * popup's context is a CommunityActivity; otherwise the click just closes the menu.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

import cn.telvebex.gamecommunity.activity.CommunityActivity;

/**
 * 刷新界面选项点击监听器
 */
final class RefreshClickListener implements View.OnClickListener {

    final TitleBarPopupMenu popupMenu;

    RefreshClickListener(TitleBarPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View v) {
        if (popupMenu.popupWindow.isShowing()) {
            popupMenu.popupWindow.dismiss();
        }

        if (popupMenu.context instanceof CommunityActivity) {
            ((CommunityActivity) popupMenu.context).refresh();
        }
    }
}
