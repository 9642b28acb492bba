/*
 * Touch listener that never consumes events: returning false leaves every touch to the view's own
 * handling.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.MotionEvent;
import android.view.View;

final class CommunityTouchListener implements View.OnTouchListener
{
     final CommunityActivity activity;
     
     CommunityTouchListener(final CommunityActivity communityActivity)
     {
          this.activity = communityActivity;
     }
     
     @Override
     public final boolean onTouch(final View v, final MotionEvent event)
     {
          return false;
     }
}
