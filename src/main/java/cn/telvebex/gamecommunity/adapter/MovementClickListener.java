/*
 * Click handler for a movement's link text. It starts GameHomeActivity with the movement's product
 * id in the "gameId" extra, using the owning adapter's context.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.GameHomeActivity;
import cn.telvebex.gamecommunity.social.Movement;

final class MovementClickListener implements View.OnClickListener {

    private final Movement movement;

    MovementClickListener(MovementAdapter adapter, Movement movement) {
        this.owner = adapter;
        this.movement = movement;
    }

    @Override
    public final void onClick(View view) {
        // The intent has no new-task flag, so this relies on the adapter's context being able to
        // start activities.
        Intent intent = new Intent(owner.context, GameHomeActivity.class);
        intent.putExtra("gameId", movement.getProductId());
        owner.context.startActivity(intent);
    }

    private final MovementAdapter owner;

}
