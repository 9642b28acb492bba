/*
 * When a popup on CommunityActivity is dismissed, re-highlights the tab stored in currentTab in
 * the function menu so the menu matches the shown tab.
 */
package cn.telvebex.gamecommunity.activity;

import android.widget.PopupWindow;

final class CommunityDismissListener implements PopupWindow.OnDismissListener
{
     final CommunityActivity activity;
     
     CommunityDismissListener(final CommunityActivity communityActivity)
     {
          this.activity = communityActivity;
     }

     @Override
     public final void onDismiss()
     {
          this.activity.funcMenu.selectTab(this.activity.currentTab);
     }
}
