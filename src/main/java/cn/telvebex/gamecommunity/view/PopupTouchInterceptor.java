/*
 * Installed as the title-bar popup's touch interceptor; returning false lets the popup window
 * handle every touch itself.
 */
package cn.telvebex.gamecommunity.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹出菜单触摸拦截器，不消费事件
 */
final class PopupTouchInterceptor implements View.OnTouchListener {

    final TitleBarPopupMenu popupMenu;

    PopupTouchInterceptor(TitleBarPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
