/*
 * Callback for requests that return one whole list, with no paging.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class ListCallback extends ListenerBase
{

    public abstract void onListReceived(List result);

}
