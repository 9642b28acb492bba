/*
 * Receives the friend games list for UserGameView. Unlike the paged callbacks, it replaces
 * friendGames entirely instead of appending. Each game is then saved to GameCacheDatabase with
 * cache type 1, and the record id returned is stored on the game. On failure a toast is shown,
 * friendGamesAdapter is marked as ended and the loading flag is cleared.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.FriendGameSharingListener;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class GameItemsCallback extends FriendGameSharingListener {

    final UserGameView gameView;

    GameItemsCallback(UserGameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public final void onLoaded(List result) {
        UserGameView.resetLoadingFriendGames(gameView);
        gameView.friendGames.clear();
        gameView.friendGames.addAll(result);
        // The cast assumes every element of the result is a Game, and any other element throws
        // ClassCastException.
        for (Game game : (List<Game>) result) {
            game.setCacheType(1);
            game.setRecordId(GameCacheDatabase.getInstance(gameView.context).saveGame(game));
        }
        gameView.friendGamesAdapter.setEmpty(true);
        gameView.friendGamesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(gameView.context, errorMessage);
        gameView.friendGamesAdapter.setEmpty(true);
        gameView.friendGamesAdapter.setEndReached();
        UserGameView.resetLoadingFriendGames(gameView);
    }

}
