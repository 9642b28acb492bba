/*
 * Gives the switch-account row press feedback: the background is colored on press and reset to
 * transparent 0 on release or cancel.
 */
package cn.telvebex.gamecommunity.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 切换账号选项触摸监听器
 */
final class SwitchAccountTouchListener implements View.OnTouchListener {

    final TitleBarPopupMenu popupMenu;

    SwitchAccountTouchListener(TitleBarPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(0xFF00FFFF);
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(0);
                // Because onTouch returns true for every event, the normal click never fires, so
                // this call is what runs SwitchAccountClickListener.
                v.performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundColor(0);
            default:
                break;
        }
        return true;
    }
}
