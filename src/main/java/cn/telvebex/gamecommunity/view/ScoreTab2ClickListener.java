/*
 * Switches the score list to tab 2. It loads weekItems into weekAdapter and shows that adapter,
 * then clears the day, total and month adapter caches and refreshes the score view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ScoreTab2ClickListener implements View.OnClickListener {

    final ScoreView scoreView;

    ScoreTab2ClickListener(ScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public final void onClick(View v) {
        scoreView.tab = 2;
        scoreView.weekAdapter.setItems(scoreView.weekItems);
        scoreView.listView.setAdapter(scoreView.weekAdapter);
        scoreView.dayAdapter.clearCache();
        scoreView.totalAdapter.clearCache();
        scoreView.monthAdapter.clearCache();
        scoreView.refresh();
    }
}
