/*
 * Switches the score list to tab 0. It loads totalItems into totalAdapter and shows that adapter,
 * then clears the day, week and month adapter caches and refreshes the score view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ScoreTab0ClickListener implements View.OnClickListener {

    final ScoreView scoreView;

    ScoreTab0ClickListener(ScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public final void onClick(View v) {
        scoreView.tab = 0;
        scoreView.totalAdapter.setItems(scoreView.totalItems);
        scoreView.listView.setAdapter(scoreView.totalAdapter);
        scoreView.dayAdapter.clearCache();
        scoreView.weekAdapter.clearCache();
        scoreView.monthAdapter.clearCache();
        scoreView.refresh();
    }
}
