/*
 * Listener base adding onError, which receives a failure message string.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class StringCallback extends ListenerBase {

    public abstract void onError(String message);

}
