/*
 * Drives the stroll tab of the bottom function menu: a press shows the highlight background, and a
 * release sets icon and background from whether the flip layout is on screen 2, then sends
 * uiHandler a message with what 0 and arg1 2. Returning true consumes every touch, so the view's
 * own touch handling, including any click listener, does not run.
 */
package cn.telvebex.gamecommunity.view;

import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.gamecommunity.util.ResourceIds;

final class StrollTouchListener implements View.OnTouchListener {

    final FuncMenuView funcMenuView;

    StrollTouchListener(FuncMenuView funcMenuView) {
      this.funcMenuView = funcMenuView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        funcMenuView.gameTab.setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_hl"));
        break;
      case MotionEvent.ACTION_UP:
        // The screen is read before the message is sent, so the check sees the layout as it stood
        // at release.
        if (funcMenuView.getFlipLayout().getCurrentScreen() == 2) {
          funcMenuView.setIcon("STROLL", funcMenuView.gameIcon, true);
          funcMenuView.gameTab.setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_selected"));
        } else {
          funcMenuView.setIcon("STROLL", funcMenuView.gameIcon, false);
          funcMenuView.gameTab.setBackgroundDrawable(null);
        }
        funcMenuView.uiHandler.sendMessage(funcMenuView.uiHandler.obtainMessage(
          0,
          2,
          0));
        break;
      default:
        break;
      }
      return true;
    }
  }
