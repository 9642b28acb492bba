/*
 * Touch handler for popup grid cells. It paints a highlight while a cell is pressed and clears it
 * on release or cancel, and a release also fires the cell's click listener.
 */
package cn.telvebex.gamecommunity.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class GridTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the background as it is.
        switch(event.getAction()) {
            case MotionEvent.ACTION_CANCEL: {
                view.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                view.setBackgroundColor(0xff00ffff);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.performClick();
                break;
            }
        }
        // Returning true consumes every event, so the view's own click detection never runs. The
        // performClick call on ACTION_UP is the only path to the GridClickListener.
        return true;
    }

    GridTouchListener(PopupGridAdapter adapter) {
    }

}
