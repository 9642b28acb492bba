/*
 * Passes every touch on the popup's view to TitleBarPopupMenu.dismissOnTouchOutside. It always
 * returns true, so the view consumes the event and does not handle it further.
 */
package cn.telvebex.gamecommunity.view;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

    final TitleBarPopupMenu popup;

    PopupTouchListener(TitleBarPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TitleBarPopupMenu.dismissOnTouchOutside(v, event);
        return true;
    }

}
