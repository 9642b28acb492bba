/*
 * Receives one page of high scores for GameHomeActivity's leaderboard tab, whose tabIndex is 1. It
 * updates the shared page counters, ends high-score loading, puts the user's own score first on
 * page 1, appends the scores and redraws. A failure shows a toast, marks the adapter ended and
 * ends loading.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.social.HighScoresListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class TopicalPageCallback extends HighScoresListener {
   final GameHomeActivity activity;

   TopicalPageCallback(GameHomeActivity activity) {
     this.activity = activity;
   }

   @Override
   public final void onHighScoresLoaded(HighScore myHighScore,
         List highScores, int pageCount, int page) {
      // Saved before the reply overwrites them, for the restore at the end.
      int shownPage = activity.page, shownPageCount = activity.pageCount;
      GameHomeActivity.finishHighScoreLoading(activity);
      activity.pageCount = pageCount;
      activity.page = page;
      // Only on the first page is the user's own score marked selected and inserted at index 0, so
      // highScores must be a list that accepts inserts.
      if(activity.page == 1 && myHighScore != null) {
         myHighScore.selected = true;
         highScores.add(0, myHighScore);
      }

      activity.leaderboardList.addAll(highScores);
      activity.leaderboardAdapter.setEmpty(true);
      activity.leaderboardAdapter.setHasFooter(activity.page < activity.pageCount);
      activity.leaderboardAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (activity.tabIndex != 1) {
         activity.page = shownPage;
         activity.pageCount = shownPageCount;
      }
   }

   @Override
   public final void onFailure(String msg) {
      CommunityUtils.showToastText(activity, msg);
      activity.leaderboardAdapter.setEmpty(true);
      activity.leaderboardAdapter.setEndReached();
      GameHomeActivity.finishHighScoreLoading(activity);
   }

}
