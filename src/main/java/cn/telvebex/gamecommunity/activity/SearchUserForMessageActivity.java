/*
 * Shows the user's friends in a paged list for choosing a message's receiver. onCreate sets up a
 * UserAdapter over the users list and asks for page 1 through UserInfo.fetchFriendList; onScroll
 * asks for the following page once the list reaches its end. The loading flag, set by loadPage and
 * cleared by hideLoading, keeps a second request from starting while one is out.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.UserAdapter;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's friends to pick a message's receiver; a tap returns result 15 with userId and
 * userName.
 */
public class SearchUserForMessageActivity extends BaseActivity implements AbsListView.OnScrollListener {

	List users = new ArrayList();
	UserAdapter adapter;
	boolean loading = false;

	/**
	 * Clears the flag loadPage sets, which lets onScroll ask for another page.
	 */
	static void hideLoading(SearchUserForMessageActivity activity) {
		activity.loading = false;
	}

	private void loadPage(int pageNo) {
		loading = true;
		UserInfo.fetchFriendList(true, pageNo, new SearchUserForMessageCallback(this));
	}

	private void initViews() {
		ListView listView = (ListView) findViewById(ResourceIds.getIdResId("gcLvUsers"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchUserItemClickListener2(this));
		listView.setOnScrollListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_search_user_for_message"));
		initTitleBar(getString(ResourceIds.getStringId("gc_friend_my")));
		adapter = new UserAdapter(this);
		adapter.setUsers(users);
		initViews();
		loadPage(1);
	}

	@Override
	public final void releaseResources() {
		users.clear();
		UserAdapter.clearCache();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the last row on screen asks for the next page
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading
				&& page < pageCount && !users.isEmpty()) {
			// Example: with page 2 and pageCount 3 this asks for page 3; at page 3 of 3, or with
			// no users yet, nothing is asked.
			loadPage(page + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
