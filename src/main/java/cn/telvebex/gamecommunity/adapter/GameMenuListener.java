/*
 * Acts on the choice made in a game's item menu, using the context of the adapter behind its
 * GameItemClickListener. Item 0 opens GameHomeActivity with the game's product id and name. Item 1
 * opens the game's details URL, or shows a toast when that URL is empty. Item 2 shows a share
 * dialog for the game, and any other index does nothing.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.telvebex.gamecommunity.activity.GameHomeActivity;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.ShareCategoryDialog;

final class GameMenuListener implements DialogInterface.OnClickListener {

    final GameItemClickListener owner;

    private final Game game;

    GameMenuListener(GameItemClickListener owner, Game game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent info_intent = new Intent(owner.adapter.context, GameHomeActivity.class);
                // The extra keys gameId and gameName match the ones UserGameMenuListener uses.
                info_intent.putExtra("gameId", game.getProductId());
                info_intent.putExtra("gameName", game.getGameName());
                owner.adapter.context.startActivity(info_intent);
                break;
            case 1:
                if (TextUtils.isEmpty(game.getGameDetailsUrl())) {
                    CommunityUtils.showToast(owner.adapter.context, ResourceIds.getStringId("gc_game_no_detail_url"));
                } else {
                    CommunityUtils.openUrl(owner.adapter.context, game.getGameDetailsUrl());
                }
                break;
            case 2:
                ShareCategoryDialog categoryDialog = new ShareCategoryDialog(owner.adapter.context);
                categoryDialog.setGameInfo(game.getProductId(), game.getGameName(), game.getGameDetailsUrl());
                // The game info is set before buildCategoryView, and both happen before show;
                // UserGameMenuListener follows the same sequence.
                categoryDialog.buildCategoryView();
                categoryDialog.show(owner.adapter.context);
                break;

            default:
                break;
        }
    }

}
