/*
 * Callback for an achievement unlock, given the server's message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class UnlockCallback extends ListenerBase
{

    public abstract void onUnlocked(String message);

}
