/*
 * Listener base whose onListLoaded receives a loaded list as a raw, untyped List.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

import java.util.List;

public abstract class ListCallback2 extends ListenerBase {

    public abstract void onListLoaded(List list);

}
