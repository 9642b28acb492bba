/*
 * Handles the result of a game list request: the loading flag is cleared in both outcomes, a
 * success replaces the view's games and stores each one in the local game cache database, and a
 * failure shows a toast and marks the adapter ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.FriendGameSharingListener;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

/**
 * 描述：游戏列表回调监听器
 */
  final class GameListCallback extends FriendGameSharingListener {

    final GameListView gameListView;

    GameListCallback(GameListView gameListView) {
      this.gameListView = gameListView;
    }

    @Override
    public final void onFailure(String failMessage) {
      gameListView.loading = false;
      CommunityUtils.showToastText(gameListView.context, failMessage);
      
      gameListView.gameAdapter.setEmpty(true);
      gameListView.gameAdapter.setEndReached();
    }

    @Override
    public final void onLoaded(List games) {
      gameListView.loading = false;
      // Clearing first makes each load replace what is shown rather than extend it.
      gameListView.games.clear();
      gameListView.games.addAll(games);
      
      // The unchecked cast means a non-Game element would throw ClassCastException inside this
      // loop.
      for(Game game : (List<Game>) games) {
        game.setCacheType(gameListView.gameType);
        // 保存到本地数据库
        boolean saveState = GameCacheDatabase.getInstance(gameListView.context)
          .saveGame(game) != -1;
        game.setSaved(saveState);
      }
      
      gameListView.gameAdapter.setEmpty(true);
      gameListView.gameAdapter.notifyDataSetChanged();
    }
  }
