/*
 * Opens the home screen of a tapped game, passing its product id as "gameId" and its name as
 * "gameName". Positions that give no Game object start nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.GameHomeActivity;
import cn.telvebex.gamecommunity.social.Game;

/**
 * 描述：游戏项事件
 */
  final class GameListItemClickListener implements AdapterView.OnItemClickListener {

    final GameListView gameListView;

    GameListItemClickListener(GameListView gameListView) {
      this.gameListView = gameListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // getItemAtPosition goes through the list's adapter, so this cast holds only while that
      // adapter yields Game objects.
      Game game = (Game) parent.getItemAtPosition(position);
      if (game != null) {
        Intent intent = new Intent(gameListView.context, GameHomeActivity.class);
        intent.putExtra("gameId", game.getProductId());
        intent.putExtra("gameName", game.getGameName());
        gameListView.context.startActivity(intent);
      }
    }
  }
