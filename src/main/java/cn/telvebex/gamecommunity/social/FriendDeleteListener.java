/*
 * Callback base for a friend-delete result that carries no data on success.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class FriendDeleteListener extends ListenerBase {

    public abstract void onSuccess();

}
