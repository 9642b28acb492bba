package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/** Receives the server's message once a setting is changed. */
public abstract class UpdateConfigCallback extends ListenerBase {
    public abstract void onConfigUpdated(String message);
}
