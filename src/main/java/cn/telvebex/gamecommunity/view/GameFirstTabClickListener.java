/*
 * Switches UserGameView to tab 0. myGamesAdapter is given myGames and placed on gameList,
 * friendGamesAdapter drops its cache, and then refresh is called on the view.
 */
package cn.telvebex.gamecommunity.view;

import android.view.View;

final class GameFirstTabClickListener implements View.OnClickListener {

    final UserGameView gameView;

    GameFirstTabClickListener(UserGameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final void onClick(View v) {
        gameView.currentTab = 0;
        gameView.myGamesAdapter.setUserGames(gameView.myGames);
        gameView.gameList.setAdapter(gameView.myGamesAdapter);
        gameView.friendGamesAdapter.clearCache();
        gameView.refresh();
    }

}
