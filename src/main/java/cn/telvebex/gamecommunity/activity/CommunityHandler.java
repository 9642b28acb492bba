/*
 * Handles messages for CommunityActivity: a message whose what is 0 snaps the function menu's flip
 * layout to the screen index carried in arg1, and all other messages are ignored.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Handler;
import android.os.Message;

final class CommunityHandler extends Handler
{
     final CommunityActivity activity;
     
     CommunityHandler(final CommunityActivity communityActivity)
     {
          this.activity = communityActivity;
     }
     
     @Override
     public final void handleMessage(final Message msg)
     {
          if (msg.what == 0)
          {
               this.activity.funcMenu.getFlipLayout().snapToScreen(msg.arg1);
          }
     }
}
