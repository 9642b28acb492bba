/*
 * Listener whose onSuccess FriendAddRequest calls when the friend add request succeeds.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class FriendAddCallback extends ListenerBase {

    public abstract void onSuccess();

}
