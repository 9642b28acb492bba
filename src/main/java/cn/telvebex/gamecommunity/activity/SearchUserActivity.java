/*
 * Lets the user pick users from two paged, searchable lists, one per tab, each with its own item
 * list, adapter, loading flag and page counters. onCreate reads the extras and asks for the
 * friends' first page. updateTabState loads a tab only while its list is empty and not loading,
 * doSearch restarts a tab at page 1 with the current search text, and onScroll asks for the next
 * page. A tab's loading flag is set before each of its requests and cleared by completeIfNeed for
 * friends or completeOfSearch for others, which also record the page reached.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.SearchUserListAdapter;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks users: tab 0 lists friends, tab 1 other users, both searchable by name. Extras: userIds
 * (comma-joined, preselected), searchUserCount (the most that may be picked, 0 for any). Confirm
 * returns result 11 with userIds and userNames.
 */
public class SearchUserActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/**
	 * 0 shows friends and 1 the other users; initViews and the tab methods read it to pick the
	 * adapter and the selected button.
	 */
	int currentTab = 0;
	EditText searchInput;
	ListView listView;
	SearchUserListAdapter friendsAdapter;
	SearchUserListAdapter otherAdapter;
	List friendItems = new ArrayList();
	List otherItems = new ArrayList();
	/**
	 * Picked users keyed by id, so a user listed twice or in both tabs is held once; insertion
	 * order is kept.
	 */
	Map<String, UserInfo> selectedUsers = new LinkedHashMap<String, UserInfo>();
	/**
	 * Ids from the userIds extra; a listed user with one of these ids counts as picked.
	 */
	List<String> selectedIds = new ArrayList<String>();
	int limit;
	/**
	 * While set, neither onScroll nor updateTabState asks that tab for more.
	 */
	private boolean loadingFriends = false;
	private boolean loadingOthers = false;
	private Button friendsTab;
	private Button othersTab;
	// Each tab pages on its own: the page it last loaded and its page count.
	private int friendsPage = 1, friendsPageCount = 1, othersPage = 1, othersPageCount = 1;

	/**
	 * The next scroll asks for page + 1, and only while page is below pageCount.
	 */
	final void completeIfNeed() {
		loadingFriends = false;
		friendsPage = page;
		friendsPageCount = pageCount;
	}

	/**
	 * Kept apart from completeIfNeed so a reply for one tab never changes the other tab's paging.
	 */
	final void completeOfSearch() {
		loadingOthers = false;
		othersPage = page;
		othersPageCount = pageCount;
	}

	/**
	 * Checks the listed users that are picked, or were preselected by id.
	 */
	final void updateSelectStatus() {
		List all = new ArrayList(friendItems);
		all.addAll(otherItems);
		for (Object o : all) {
			UserInfo user = (UserInfo) o;
			// Matching on either set finds a preselected id before any pick; put swaps in the
			// object now listed for that id.
			if (selectedIds.contains(user.getUserId()) || selectedUsers.containsKey(user.getUserId())) {
				user.isFriend = true;
				selectedUsers.put(user.getUserId(), user);
			}
		}
	}

	/**
	 * Marks the tab shown and loads its first page if it is still empty.
	 */
	final void updateTabState() {
		friendsTab.setSelected(currentTab == 0);
		othersTab.setSelected(currentTab == 1);
		// The loading check keeps a tab from being fetched twice, as while onCreate's friends
		// request is pending.
		if (currentTab == 0 && friendItems.isEmpty() && !loadingFriends) {
			doSearch(true, friendsAdapter, friendItems);
		} else if (currentTab == 1 && otherItems.isEmpty() && !loadingOthers) {
			doSearch(false, otherAdapter, otherItems);
		}
	}

	/**
	 * Lists anew the friends (friends true) or the other users whose name holds the search text.
	 */
	final void doSearch(boolean friends, SearchUserListAdapter adapter, List items) {
		items.clear();
		adapter.setEmpty(false);
		adapter.notifyDataSetChanged();
		// Set before the request so a scroll in between cannot ask for page 2 of a list being
		// rebuilt.
		if (friends) {
			loadingFriends = true;
		} else {
			loadingOthers = true;
		}
		UserInfo.searchFriends(friends, null, searchInput.getText().toString().trim(), 1,
				new SearchUserFilteredCallback(this, friends, items, adapter));
	}

	private void initViews() {
		searchInput = (EditText) findViewById(ResourceIds.getIdResId("gcEdtSearch"));
		listView = (ListView) findViewById(ResourceIds.getIdResId("gcLvUsers"));
		listView.setOnItemClickListener(new SearchUserItemClickListener(this));
		listView.setOnScrollListener(this);
		listView.setAdapter(currentTab == 0 ? friendsAdapter : otherAdapter);
		friendsTab = (Button) findViewById(ResourceIds.getIdResId("gcBtnFriends"));
		friendsTab.setOnClickListener(new SearchUserFriendsTabClickListener(this));
		othersTab = (Button) findViewById(ResourceIds.getIdResId("gcBtnOthers"));
		othersTab.setOnClickListener(new SearchUserOtherTabClickListener(this));
		((Button) findViewById(ResourceIds.getIdResId("gcBtnSearch"))).setOnClickListener(new SearchUserSearchClickListener(this));
		((Button) findViewById(ResourceIds.getIdResId("gcBtnConfirm"))).setOnClickListener(new SearchUserConfirmClickListener(this));
		((Button) findViewById(ResourceIds.getIdResId("gcBtnCancel"))).setOnClickListener(new SearchUserCancelClickListener(this));
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		// The typed text is read before initViews rebinds searchInput to the new view, then put
		// back.
		String text = searchInput.getText().toString();
		initViews();
		searchInput.setText(text);
		friendsTab.setSelected(currentTab == 0);
		othersTab.setSelected(currentTab == 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_search_user"));
		initTitleBar(null);
		if (getIntent() != null) {
			limit = getIntent().getIntExtra("searchUserCount", 0);
			String ids = getIntent().getStringExtra("userIds");
			// isEmpty covers both null and ""; "7,9" splits into the ids 7 and 9.
			if (!TextUtils.isEmpty(ids)) {
				selectedIds.addAll(Arrays.asList(ids.split(",")));
			}
		}
		friendsAdapter = new SearchUserListAdapter(this);
		friendsAdapter.setItems(friendItems);
		otherAdapter = new SearchUserListAdapter(this);
		otherAdapter.setItems(otherItems);
		initViews();
		friendsTab.setSelected(true);
		// Marked loading first, so updateTabState cannot start a second friends load.
		loadingFriends = true;
		UserInfo.fetchFriendList(true, 1, new SearchUserCallback(this));
	}

	@Override
	public final void releaseResources() {
		friendItems.clear();
		otherItems.clear();
		SearchUserListAdapter.clearCache();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the last row on screen asks for the next page of the tab shown
		boolean friends = currentTab == 0;
		List items = friends ? friendItems : otherItems;
		// With 10 rows, first 5 and 5 visible give 5 + 5 = 10, not below 10; on page 1 of 2 page 2
		// is then asked.
		if (visibleItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount
				|| (friends ? friendsPage >= friendsPageCount : othersPage >= othersPageCount)
				|| items.isEmpty() || (friends ? loadingFriends : loadingOthers)) {
			return;
		}
		if (friends) {
			loadingFriends = true;
		} else {
			loadingOthers = true;
		}
		// The same trimmed search text as page 1 keeps the pages to one query.
		UserInfo.searchFriends(friends, null, searchInput.getText().toString().trim(),
				(friends ? friendsPage : othersPage) + 1,
				new SearchUserListCallback(this, items, friends ? friendsAdapter : otherAdapter));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
