/*
 * Appends each loaded page of high scores to the shared item list and refreshes the adapter, then
 * ends loading for the requesting tab; a failure shows the message and marks the list ended.
 */
package cn.telvebex.gamecommunity.view;

import java.util.List;

import cn.telvebex.gamecommunity.adapter.ScoreListAdapter;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.social.HighScoresListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ScoreListCallback extends HighScoresListener {

    final ScoreView scoreView;
    private final List items;
    private final ScoreListAdapter adapter;
    // The tab the page was asked for, whose loading this callback ends.
    private final int tab;

    ScoreListCallback(ScoreView scoreView, List items, ScoreListAdapter adapter) {
        this.scoreView = scoreView;
        this.items = items;
        this.adapter = adapter;
        this.tab = scoreView.tab;
    }

    @Override
    public final void onHighScoresLoaded(HighScore user, List highScores, int totalCount, int page) {
        // Saved before the counters are overwritten, so the check at the end can restore them.
        int shownSize = scoreView.cacheSize, shownCount = scoreView.cacheCount;
        scoreView.finishLoading(tab);
        scoreView.cacheCount = totalCount;
        scoreView.cacheSize = page;
        // Only page 1 puts the user's own score first, marked selected.
        if ((scoreView.cacheSize == 1) && (user != null)) {
            user.selected = true;
            highScores.add(0, user);
        }
        items.addAll(highScores);
        adapter.setEmpty(true);
        // The footer stays while the page is below the total, e.g. page 2 of 5 keeps it and page 5
        // of 5 drops it.
        adapter.setHasFooter(!(scoreView.cacheSize >= scoreView.cacheCount));
        adapter.notifyDataSetChanged();
        // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
        // tab's counters as they were.
        if (scoreView.tab != tab) {
            scoreView.cacheSize = shownSize;
            scoreView.cacheCount = shownCount;
        }
    }

    @Override
    public final void onFailure(String msg) {
        CommunityUtils.showToastText(scoreView.activity, msg);
        adapter.setEmpty(true);
        adapter.setEndReached();
        scoreView.finishLoading(tab);
    }
}
