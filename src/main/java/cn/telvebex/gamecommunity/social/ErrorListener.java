/*
 * Callback base that adds a single error hook carrying a message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class ErrorListener extends ListenerBase {
    public abstract void onError(String errMsg);
}
