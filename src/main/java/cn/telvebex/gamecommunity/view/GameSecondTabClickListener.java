/*
 * Switches UserGameView to tab 1. friendGamesAdapter is given friendGames and placed on gameList,
 * myGamesAdapter drops its cache, and then refresh is called on the view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class GameSecondTabClickListener implements View.OnClickListener {

    final UserGameView gameView;

    GameSecondTabClickListener(UserGameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final void onClick(View v) {
        gameView.currentTab = 1;
        gameView.friendGamesAdapter.setItems(gameView.friendGames);
        gameView.gameList.setAdapter(gameView.friendGamesAdapter);
        gameView.myGamesAdapter.clearCache();
        gameView.refresh();
    }

}
