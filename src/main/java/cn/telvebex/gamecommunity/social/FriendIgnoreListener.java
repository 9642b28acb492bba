/*
 * Callback base for a friend-ignore result that carries no data on success.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class FriendIgnoreListener extends ListenerBase {

    public abstract void onSuccess();
    
}
