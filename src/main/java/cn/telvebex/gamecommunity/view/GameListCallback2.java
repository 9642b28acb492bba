/*
 * Receives the current user's game list for UserGameView, replaces myGames with it and redraws
 * myGamesAdapter. Each entry is also written to GameCacheDatabase. On failure a toast is shown,
 * the adapter is marked as ended and the loading flag is cleared.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.social.UserGameListListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class GameListCallback2 extends UserGameListListener {

    final UserGameView gameView;

    GameListCallback2(UserGameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final void onList(List result) {
        UserGameView.resetLoadingMyGames(gameView);
        gameView.myGames.clear();
        gameView.myGames.addAll(result);
        for (UserGame userGame : (List<UserGame>) result) {
            // The uid must be set before saveOrUpdateUserGame so that the cached row carries the
            // view's gameKey.
            userGame.setUid(gameView.gameKey);
            // The game's details are cached too, so a later refresh from the cache can show them.
            GameCacheDatabase.getInstance(gameView.context).saveOrUpdateGame(userGame.detail);
            // The game's detail is saved first, and the UserGame row is saved after it.
            GameCacheDatabase.getInstance(gameView.context).saveOrUpdateUserGame(userGame);
        }
        gameView.myGamesAdapter.setEmpty(true);
        gameView.myGamesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(gameView.context, errorMessage);
        gameView.myGamesAdapter.setEmpty(true);
        gameView.myGamesAdapter.setEndReached();
        UserGameView.resetLoadingMyGames(gameView);
    }

}
