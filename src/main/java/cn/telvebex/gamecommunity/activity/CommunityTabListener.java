package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.view.OnIndexSelectedListener;

/**
 * Records the chosen tab, highlights it, and switches the content to it.
 */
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
          this.activity.tabIndex = index;
          this.activity.tabBar.selectTab(index);
          CommunityActivity.access$600(this.activity, this.activity.tabIndex);
     }
}
