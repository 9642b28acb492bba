/*
 * Shows paged user-search results for criteria passed in the launching intent, loading more pages
 * as the list reaches its end. onCreate builds the query and the adapter and requests the current
 * page. Scroll events then record the last visible position and call initViews, which asks for the
 * next page only when no request is pending, more pages remain and the last row is in view. The
 * loading flag is set by loadPage and cleared through hideLoading, so scroll events don't start a
 * second request while one is still pending.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.SearchUserResultListAdapter;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class SearchUserResultActivity extends BaseActivity implements OnScrollListener {

	SearchUserResultListAdapter adapter = null;

	private UserInfo query;
	private ListView resultList;

	boolean loading = false;
	List results = new ArrayList();

	/**
	 * Clears the in-flight flag so initViews may request another page; being static and
	 * package-visible, it can be called from outside this instance with the activity passed in.
	 */
	static void hideLoading(SearchUserResultActivity activity) {
		activity.loading = false;
	}

	private void loadPage(int pageIndex) {
		this.loading = true;
		UserInfo.searchUsers(this.query, pageIndex, new SearchUserResultCallback(this));
	}

	/**
	 * Despite its name, this only decides whether to fetch the next page. Example: on page 2 of 3
	 * with 20 rows in the adapter and lastVisibleItem 19, page 3 is requested; with
	 * lastVisibleItem at 18 or -1, or with no results yet, nothing is requested.
	 */
	private void initViews() {
		if(!this.loading && super.page<super.pageCount && this.adapter!=null
			&& super.lastVisibleItem!=-1 && this.lastVisibleItem==(this.adapter.getCount()-1)
			&& this.results.size()>0) {
			loadPage(super.page+1);
		}
	}

	private void initListView() {
		this.resultList = (ListView) findViewById(ResourceIds.getIdResId("gcLvResults"));
		this.resultList.setOnScrollListener(this);
		this.resultList.setAdapter(this.adapter);
	}

	@Override
	final protected void refreshLayout() {
		super.refreshLayout();
		//刷新查询结果列表
		this.initListView();
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	final public void releaseResources() {
		// The adapter is created in onCreate, so this must not run before it.
		this.results.clear();
		this.adapter.clearCache();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_user_search_result"));
		super.initTitleBar(getString(ResourceIds.getStringId("gc_friend_title_search_result")));
		
		Intent intent = super.getIntent();
		this.query = new UserInfo();
		this.query.setTel(intent.getStringExtra("tel"));
		this.query.setUserName(intent.getStringExtra("name"));
		this.query.setProvince(intent.getStringExtra("province"));
		this.query.setCity(intent.getStringExtra("city"));
		this.query.setSex(intent.getStringExtra("sex"));

		this.results.clear();
		this.adapter = new SearchUserResultListAdapter(this);
		this.adapter.setItems(this.results);
		this.adapter.enableAddButton();
		this.initListView();

		// The first request uses whatever page value the base class starts with, not a fixed page
		// number.
		this.loadPage(super.page);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only when every row fits on screen: the list can't scroll then, so no idle scroll state
		// would arrive to trigger the next page.
		if(visibleItemCount==totalItemCount && totalItemCount>1) {
			super.lastVisibleItem = view.getLastVisiblePosition();
			this.initViews();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Images are paused while touching or flinging; turning them back on and notifying
				// redraws the visible rows with their pictures, then the end-of-list check runs.
				this.adapter.setImageLoadingDisabled(false);
				this.adapter.notifyDataSetChanged();//停止滚屏重新刷新图片
				super.lastVisibleItem = view.getLastVisiblePosition();
				this.initViews();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case OnScrollListener.SCROLL_STATE_FLING:
				this.adapter.setImageLoadingDisabled(true);
				break;
		}
	}

}
