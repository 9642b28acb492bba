package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

/** Receives the user's settings (ConfigDetails items). */
public abstract class ConfigDetailsCallback extends ListenerBase {
    /**
     * The list is raw; each item is a ConfigDetails for the receiver to cast.
     */
    public abstract void onConfigDetailsLoaded(List cfgDetails);
}
