/*
 * Receives one page of movements for GameHomeActivity's dynamic tab, whose tabIndex is 0. It
 * stores the reply's page and page count, ends the topical loading state, appends the movements
 * and redraws. A failure ends loading, shows a toast and marks the adapter ended.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.MovementListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class TopicalListCallback extends MovementListCallback {
   final GameHomeActivity activity;

   TopicalListCallback(GameHomeActivity activity) {
     this.activity = activity;
   }

   @Override
   public final void onFailure(String msg) {
      GameHomeActivity.finishTopicalLoading(activity);
      CommunityUtils.showToastText(activity, msg);
      activity.dynamicAdapter.setEmpty(true);
      activity.dynamicAdapter.setEndReached();
   }

   @Override
   public final void onMovementsLoaded(List movements, int pageCount, int page) {
      // Kept so the counters can be put back below if another tab is shown when the reply arrives.
      int shownPage = activity.page, shownPageCount = activity.pageCount;
      activity.pageCount = pageCount;
      activity.page = page;
      GameHomeActivity.finishTopicalLoading(activity);
      activity.dynamicList.addAll(movements);
      activity.dynamicAdapter.setEmpty(true);
      // The footer stays only while pages remain: page 2 of 5 shows it, and page 5 of 5 hides it.
      activity.dynamicAdapter.setHasFooter(activity.page < activity.pageCount);
      activity.dynamicAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (activity.tabIndex != 0) {
         activity.page = shownPage;
         activity.pageCount = shownPageCount;
      }
   }

}
