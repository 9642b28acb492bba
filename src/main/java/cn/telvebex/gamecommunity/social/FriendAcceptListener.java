package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/**
 * Callback base for a friend-accept result that carries no data on success.
 */
public abstract class FriendAcceptListener extends ListenerBase {

    public abstract void onSuccess();

}
