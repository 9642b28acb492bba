/*
 * Drives the interaction tab of the bottom function menu: a press shows the highlight background,
 * and a release sets icon and background from whether the flip layout is on screen 0, then sends
 * uiHandler a message with what 0 and arg1 0. Returning true consumes every touch, so the view's
 * own touch handling, including any click listener, does not run.
 */
package cn.telvebex.gamecommunity.view;

import android.view.MotionEvent;
import android.view.View;

import cn.telvebex.gamecommunity.util.ResourceIds;

final class InteractionTouchListener implements View.OnTouchListener {

    final FuncMenuView funcMenuView;

    InteractionTouchListener(FuncMenuView funcMenuView) {
      this.funcMenuView = funcMenuView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        funcMenuView.interactionTab.setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_hl"));
        break;
      case MotionEvent.ACTION_UP:
        // The screen is read before the message is sent, so it reflects the layout as it stood at
        // release.
        if (funcMenuView.getFlipLayout().getCurrentScreen() == 0) {
          funcMenuView.setIcon("INTERACTION", funcMenuView.interactionIcon, true);
          funcMenuView.interactionTab.setBackgroundDrawable(ResourceIds.getDrawable("gc_bottom_icon_selected"));
        } else {
          funcMenuView.setIcon("INTERACTION", funcMenuView.interactionIcon, false);
          funcMenuView.interactionTab.setBackgroundDrawable(null);
        }
        funcMenuView.uiHandler.sendMessage(funcMenuView.uiHandler.obtainMessage(
          0,
          0,
          0));
        break;
      default:
        break;
      }
      return true;
    }
  }
