/*
 * Switches the score list to tab 3. It loads monthItems into monthAdapter and shows that adapter,
 * then clears the day, week and total adapter caches and refreshes the score view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class ScoreTab3ClickListener implements View.OnClickListener {

    final ScoreView scoreView;

    ScoreTab3ClickListener(ScoreView scoreView) {
        this.scoreView = scoreView;
    }

    @Override
    public final void onClick(View v) {
        scoreView.tab = 3;
        scoreView.monthAdapter.setItems(scoreView.monthItems);
        scoreView.listView.setAdapter(scoreView.monthAdapter);
        scoreView.dayAdapter.clearCache();
        scoreView.weekAdapter.clearCache();
        scoreView.totalAdapter.clearCache();
        scoreView.refresh();
    }
}
