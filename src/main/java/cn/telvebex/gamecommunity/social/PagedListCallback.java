/*
 * Callback for paged requests, giving the list, the total page count and the current page.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class PagedListCallback extends ListenerBase
{

    public abstract void onPageReceived(List result, int pageCount, int currentPage);

}
