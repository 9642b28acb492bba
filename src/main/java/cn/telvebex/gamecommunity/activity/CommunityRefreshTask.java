/*
 * Timer task that asks the activity's advertisement component to fetch ads each time it runs; it
 * runs on the Timer's thread, not the UI thread.
 */
package cn.telvebex.gamecommunity.activity;

import java.util.TimerTask;

final class CommunityRefreshTask extends TimerTask
{
     final CommunityActivity activity;
     
     CommunityRefreshTask(final CommunityActivity communityActivity)
     {
          this.activity = communityActivity;
     }
     
     @Override
     public final void run()
     {
          this.activity.advertisement.fetchAds();
     }
}
