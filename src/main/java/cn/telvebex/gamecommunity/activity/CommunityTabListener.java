/*
 * Handles a tab index change by storing the index as the activity's currentTab, highlighting it in
 * the function menu and switching the content. currentTab is stored first and then passed to
 * switchTab, and CommunityDismissListener later reads it to restore the highlighted tab.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.view.OnIndexSelectedListener;

final class CommunityTabListener implements OnIndexSelectedListener
{
     final CommunityActivity activity;
     
     CommunityTabListener(final CommunityActivity communityActivity)
     {
          this.activity = communityActivity;
     }
     
     @Override
     public final void onIndexChanged(final int index)
     {
          this.activity.currentTab = index;
          this.activity.funcMenu.selectTab(index);
          this.activity.switchTab(this.activity.currentTab);
     }
}
