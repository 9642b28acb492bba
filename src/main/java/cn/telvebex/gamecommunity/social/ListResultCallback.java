/*
 * Base listener whose subclasses receive a fetched result list through onListReceived.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class ListResultCallback extends ListenerBase {

    public abstract void onListReceived(List result);

}
