/*
 * Callback base for paged results: the items of one page, with the total page count and the
 * current page number.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class PageListener extends ListenerBase {

	public abstract void onPage(List items, int pageCount, int currPage);
	
}
