/*
 * Click handler for one game row: depending on the adapter's mode at click time, it either opens
 * the game's details page or shows a menu of game actions. It reads context and mode through the
 * adapter, so a later setMode also changes the behaviour of listeners already attached.
 */
package cn.telvebex.gamecommunity.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class GameItemClickListener implements View.OnClickListener {

    final GameListAdapter adapter;
    private final Game temp;

    GameItemClickListener(GameListAdapter adapter, Game temp) {
        this.adapter = adapter;
        this.temp = temp;
    }

    public final void onClick(View v) {
        if (temp != null) {
            // Mode 8 opens the details URL, or shows a toast when the game has none.
            if (adapter.mode == 8) {
                if (TextUtils.isEmpty(temp.getGameDetailsUrl())) {
                    CommunityUtils.showToast(adapter.context, ResourceIds.getStringId("gc_game_no_detail_url"));
                } else {
                    CommunityUtils.openUrl(adapter.context, temp.getGameDetailsUrl());
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle(ResourceIds.getStringId("gc_friend_dialog_title"));
                builder.setItems(ResourceIds.getArrayId("gc_array_game_dialog"),
                                 new GameMenuListener(this, temp));
                builder.create().show();
            }
        }
    }
}
