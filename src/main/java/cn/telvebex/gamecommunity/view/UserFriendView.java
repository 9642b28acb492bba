/*
 * A friends screen with two tabs, the user's friends and friend applications, sharing one
 * ListView. With currentTab 1 it shows friends and with 2 applications; at 0, its starting value,
 * refresh, loadData and loadMore do nothing. refreshTab swaps the adapter and click listener and
 * then calls refresh. refresh fills friends from the local cache database when it holds any, else
 * loads from the server. loadData fetches page 1, and scrolling pages further while cacheSize is
 * below cacheCount.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.FriendApplyAdapter;
import cn.telvebex.gamecommunity.adapter.UserAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class UserFriendView extends BaseView implements OnScrollListener {

    ListView friendList;

    int currentTab = 0;
    /**
     * Each flag is set just before its request, and loadData and loadMore skip a tab whose flag is
     * still set; the reset methods clear them.
     */
    boolean loadingFriends = false;
    boolean loadingApplies = false;

    List myFriends = new ArrayList();
    List friendApplies = new ArrayList();
    UserAdapter myFriendsAdapter;
    FriendApplyAdapter applyFriendsAdapter;


    public UserFriendView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    /**
     * For friends it hands over the friends list and sets a click listener. For applications it
     * removes the click listener and the context-menu registration and clears the UserAdapter
     * cache. Any other tab value only calls refresh.
     */
    static void refreshTab(UserFriendView view) {
        if (view.currentTab == 1) {
            view.myFriendsAdapter.setUsers(view.myFriends);
            view.friendList.setAdapter(view.myFriendsAdapter);
            view.friendList.setOnItemClickListener(new FriendItemClickListener(view));
        } else if (view.currentTab == 2) {
            view.friendList.setOnItemClickListener(null);
            view.activity.unregisterForContextMenu(view.friendList);
            view.applyFriendsAdapter.setApplies(view.friendApplies);
            view.friendList.setAdapter(view.applyFriendsAdapter);
            UserAdapter.clearCache();
        }
        view.refresh();
    }

    /**
     * Saves the paging state under the key "User1" first; refresh reads the same key back through
     * loadSettings and loadData deletes it. Each friend is then marked active and given the cache
     * id the database returns. The list must hold UserInfo objects or the loop throws
     * ClassCastException.
     */
    static void saveFriendsToCache(UserFriendView view, List list) {
        GameCacheDatabase.getInstance(view.activity).saveOrUpdateListStatus("User1", view.cacheSize, view.cacheCount);
        for (UserInfo user : (List<UserInfo>) list) {
            user.setActive(true);
            user.setCacheId(GameCacheDatabase.getInstance(view.activity).saveOrUpdateUser(user));
        }
    }

    static void resetLoadingFriends(UserFriendView view) {
        view.loadingFriends = false;
    }

    /**
     * Shows a deleting progress and asks the server to delete the friend at the position, giving
     * FriendDeleteCallback the position and user to act on the answer. A null entry does nothing.
     */
    static void removeFriend(UserFriendView view, int position) {
        UserInfo user = (UserInfo) view.myFriends.get(position);
        if (user != null) {
            view.activity.showProgress(ResourceIds.getStringId("gc_deleting"));
            UserInfo.deleteFriend(user.getUserId(), new FriendDeleteCallback(view, position, user));
        }
    }

    static void resetLoadingApplies(UserFriendView view) {
        view.loadingApplies = false;
    }

    public final void initViews() {
        Button button = (Button) findViewById(ResourceIds.getIdResId("gcBtnFindFriend"));
        button.setOnClickListener(new FriendSearchClickListener(this));
        // 列表
        friendList = (ListView) findViewById(ResourceIds.getIdResId("gcLvFriends"));
        friendList.setOnScrollListener(this);
        // Item click and long click start unset; refreshTab adds a click listener only on the
        // friends tab.
        friendList.setOnItemClickListener(null);
        friendList.setOnItemLongClickListener(null);
        //  初始化列表适配器
        myFriendsAdapter = new UserAdapter(activity);
        applyFriendsAdapter = new FriendApplyAdapter(activity);
        // Tab
        TabView tabView = (TabView) findViewById(ResourceIds.getIdResId("gcTabView"));
        tabView.setTabs(new int[] { ResourceIds.getStringId("gc_friend_my"),
                ResourceIds.getStringId("gc_friend_applies")});
        tabView.setTabClickListener(0, new FriendFirstTabClickListener(this));
        tabView.setTabClickListener(1, new FriendSecondTabClickListener(this));
        tabView.selectTab(0);
    }

    /**
     * On the friends tab, cached friends are shown and loadSettings restores their paging state,
     * so the footer shows while cacheSize is below cacheCount. For example, a cached 1 of 3 shows
     * it. With no cached friends this falls through to loadData. The applications tab has no cache
     * and goes straight to loadData.
     */
    @Override
    public final void refresh() {
        if (currentTab == 1) {
            myFriends.clear();
            List cacheFriends = GameCacheDatabase.getInstance(activity)
                    .listFriends();
            if (cacheFriends != null && !cacheFriends.isEmpty()) {
                loadSettings(activity, "User1");
                myFriends.addAll(cacheFriends);
                myFriendsAdapter.setEmpty(true);
                myFriendsAdapter.setHasFooter(cacheSize < cacheCount);
                myFriendsAdapter.notifyDataSetChanged();
            } else {
                loadData();
            }
        } else if (currentTab == 2) {
            loadData();
        }
    }

    /**
     * Skipped while the tab's request is pending. For friends it first deletes the cached entries
     * with deleteFriendsOrApplications(1) and the "User1" paging state, so refresh finds nothing
     * old until new friends are saved.
     */
    @Override
    public final void loadData() {
        if (currentTab == 1) {
            if (!loadingFriends) {
                GameCacheDatabase.getInstance(activity).deleteFriendsOrApplications(1);
                GameCacheDatabase.getInstance(activity).deleteListStatusByKey("User1");
                myFriends.clear();
                myFriendsAdapter.setEmpty(false);
                myFriendsAdapter.notifyDataSetChanged();
                loadFriends(1);
            }
        } else if (currentTab == 2) {
            if (!loadingApplies) {
                friendApplies.clear();
                applyFriendsAdapter.setEmpty(false);
                applyFriendsAdapter.notifyDataSetChanged();
                loadApplies(1);
            }
        }
    }

    /**
     * Requests page cacheSize + 1 only when more pages remain, the tab is idle, its adapter
     * exists, the last visible row is the adapter's last and the list is not empty. Example:
     * cacheSize 1 of cacheCount 3 with the last row showing asks for page 2.
     */
    @Override
    public final void loadMore() {
        if (cacheSize < cacheCount) {
            if (currentTab == 1) {
                if (!loadingFriends && myFriendsAdapter != null) {
                    if (lastVisiblePosition != -1
                            && lastVisiblePosition == myFriendsAdapter.getCount() - 1) {
                        if (myFriends.size() > 0) {
                            loadFriends(cacheSize + 1);
                        }
                    }
                }
            } else if (currentTab == 2) {
                if (!loadingApplies && applyFriendsAdapter != null) {
                    if (lastVisiblePosition != -1
                            && lastVisiblePosition == applyFriendsAdapter
                            .getCount() - 1) {
                        if (friendApplies.size() > 0) {
                            loadApplies(cacheSize + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops both lists and the adapter caches, but leaves the database, loading flags and page
     * counters untouched.
     */
    @Override
    public final void clearData() {
        myFriends.clear();
        friendApplies.clear();
        FriendApplyAdapter.clearCache();
        UserAdapter.clearCache();
    }

    /**
     * The flag is set before the request is sent, so scroll events during it do not send another.
     */
    private void loadFriends(int page) {
        loadingFriends = true;
        UserInfo.fetchUserPage(null, page, 10, new FriendListCallback(this));
    }

    private void loadApplies(int page) {
        loadingApplies = true;
        UserInfo.fetchUsersByPage(page, new FriendPageCallback(this));
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the friends tab pages from here, and only when the whole list fits on screen with
        // more than one row.
        if (visibleItemCount == totalItemCount && totalItemCount > 1 && currentTab == 1) {
            lastVisiblePosition = view.getLastVisiblePosition();
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image pausing applies to the friends adapter only, but the idle state tries loadMore on
        // either tab.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (currentTab == 1) {
                    myFriendsAdapter.setImageLoadingDisabled(true);
                }
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (currentTab == 1) {
                    myFriendsAdapter.setImageLoadingDisabled(false);
                    myFriendsAdapter.notifyDataSetChanged();
                }
                lastVisiblePosition = view.getLastVisiblePosition();
                loadMore();
                break;
            default:
                break;
        }
    }


}
