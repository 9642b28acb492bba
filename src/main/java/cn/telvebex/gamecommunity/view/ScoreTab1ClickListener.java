/*
 * Switches the score list to tab 1. It loads dayItems into dayAdapter and shows that adapter, then
 * clears the total, week and month adapter caches and refreshes the score view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ScoreTab1ClickListener implements View.OnClickListener {

    final ScoreView scoreView;

    ScoreTab1ClickListener(ScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public final void onClick(View v) {
        scoreView.tab = 1;
        scoreView.dayAdapter.setItems(scoreView.dayItems);
        scoreView.listView.setAdapter(scoreView.dayAdapter);
        scoreView.totalAdapter.clearCache();
        scoreView.weekAdapter.clearCache();
        scoreView.monthAdapter.clearCache();
        scoreView.refresh();
    }
}
