/*
 * Drives the user home tab of the bottom function menu: a press shows the highlight background,
 * and a release sets icon and background from whether the flip layout is on screen 1, then sends
 * uiHandler a message with what 0 and arg1 1. Returning true consumes every touch, so the view's
 * own touch handling, including any click listener, does not run.
 */
package cn.telvebex.gamecommunity.view;

import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.gamecommunity.util.ResourceIds;

final class UserHomeTouchListener implements View.OnTouchListener {

    final FuncMenuView funcMenuView;

    UserHomeTouchListener(FuncMenuView funcMenuView) {
      this.funcMenuView = funcMenuView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        funcMenuView.userTab.setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_hl"));
        break;
      case MotionEvent.ACTION_UP:
        // The check runs before the message is sent, so it reflects the screen shown at release
        // time.
        if (funcMenuView.getFlipLayout().getCurrentScreen() == 1) {
          funcMenuView.setIcon("USERHOME", funcMenuView.userIcon, true);
          funcMenuView.userTab.setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_selected"));
        } else {
          funcMenuView.setIcon("USERHOME", funcMenuView.userIcon, false);
          funcMenuView.userTab.setBackgroundDrawable(null);
        }
        funcMenuView.uiHandler.sendMessage(funcMenuView.uiHandler.obtainMessage(
          0,
          1,
          0));
        break;
      default:
        break;
      }
      return true;
    }
  }
