/*
 * Opens a titled list dialog of game actions when a user game row is clicked. The chosen index
 * goes to a UserGameMenuListener for that game. Nothing happens when the game or its detail is
 * null, because the menu actions read the detail.
 */
package cn.telvebex.gamecommunity.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class UserGameItemClickListener implements View.OnClickListener {

    final UserGameAdapter adapter;

    private final UserGame userGame;

    UserGameItemClickListener(UserGameAdapter adapter, UserGame userGame) {
        this.adapter = adapter;
        this.userGame = userGame;
    }

    @Override
    public void onClick(View v) {
        if (userGame != null && userGame.detail != null) {
            AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                    .setTitle(ResourceIds.getStringId("gc_friend_dialog_title"))
                    .setItems(ResourceIds.getArrayId("gc_array_usergame_dialog"), new UserGameMenuListener(this, userGame)).create();
            dialog.show();
        }
    }

}
