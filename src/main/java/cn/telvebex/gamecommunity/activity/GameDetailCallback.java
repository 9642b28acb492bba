/*
 * Receives the game-detail reply for GameHomeActivity. A null game and a failure both show the
 * no-detail toast and close the screen. A received game is first cached in GameCacheDatabase, then
 * shown, and its icon is loaded only when the game given at construction brought no image.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.ShareItemListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class GameDetailCallback extends ShareItemListener {
   private final Game game;
   final GameHomeActivity activity;

   GameDetailCallback(GameHomeActivity activity, Game game) {
      this.activity = activity;
      this.game = game;
   }

   @Override
   public final void onItem(Game game) {
      if(game == null) {
         CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_game_no_detail_info"));
         activity.finish();
      } else {
         GameCacheDatabase.getInstance(activity).saveOrUpdateGame(game);
         GameHomeActivity.showGameInfo(activity, game);
         // The constructor's game is null or has no image data, so the icon is fetched for the
         // received game; otherwise the icon view is left as it is.
         if(this.game == null || this.game.getImageData() == null) {
            Game.showGameImage(activity, game, activity.gameIcon);
         }
      }

   }

   @Override
   public final void onFailure(String msg) {
      CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_game_no_detail_info"));
      activity.finish();
   }

}
