/*
 * Acts on the choice made in a user game's action menu, using the context of the adapter reached
 * through the click listener. Item 0 opens GameHomeActivity with the product id and game name.
 * Item 1 builds and shows a share dialog with the id, name and details URL, and any other index
 * does nothing.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import cn.telvebex.gamecommunity.activity.GameHomeActivity;
import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.view.ShareCategoryDialog;

final class UserGameMenuListener implements DialogInterface.OnClickListener {

    final UserGameItemClickListener clickListener;

    private final UserGame userGame;

    UserGameMenuListener(UserGameItemClickListener clickListener, UserGame userGame) {
        this.clickListener = clickListener;
        this.userGame = userGame;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The detail is read without a null check, because UserGameItemClickListener creates this
        // listener only when the game and its detail are non-null.
        switch (which) {
            case 0:
                Intent info_intent = new Intent(clickListener.adapter.context, GameHomeActivity.class);
                info_intent.putExtra("gameId", userGame.getProductId());
                info_intent.putExtra("gameName", userGame.detail.getGameName());
                clickListener.adapter.context.startActivity(info_intent);
                break;
            case 1:
                ShareCategoryDialog categoryDialog = new ShareCategoryDialog(clickListener.adapter.context);
                categoryDialog.setGameInfo(userGame.getProductId(), userGame.detail.getGameName(), userGame.detail.getGameDetailsUrl());
                categoryDialog.buildCategoryView();
                categoryDialog.show(clickListener.adapter.context);
                break;

            default:
                break;
        }
    }

}
