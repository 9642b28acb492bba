/*
 * Closes the title-bar popup if it is showing and then starts LoginActivity from the popup's
 * context so the user can sign in with another account.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.LoginActivity;

/**
 * 切换账号选项点击监听器
 */
final class SwitchAccountClickListener implements View.OnClickListener {

    final TitleBarPopupMenu popupMenu;

    SwitchAccountClickListener(TitleBarPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View v) {
        if (popupMenu.popupWindow.isShowing()) {
            popupMenu.popupWindow.dismiss();
        }
        popupMenu.context.startActivity(new Intent(popupMenu.context, LoginActivity.class));
    }
}
