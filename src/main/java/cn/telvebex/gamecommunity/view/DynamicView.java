/*
 * Shows the signed-in user's profile header above one ListView that switches among three movement
 * feeds: players (tab 0, cache type 1), friends (tab 1, type 2) and the user's own (tab 2, type
 * 3). Each feed has its own adapter, backing list and in-flight flag. refreshTab binds the current
 * tab's adapter and calls loadData, which shows the GameCacheDatabase copy if there is one and
 * otherwise calls refresh to wipe that cache and request page 1. Reaching the last row calls
 * loadMore for page cacheSize + 1, and the static helpers let request callbacks store results and
 * clear the flags. initViews must run first, since it creates the adapters and list that every
 * other method uses.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.MovementAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Movement;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.MovementNames;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class DynamicView extends BaseView implements OnScrollListener {
	/**
	 * One adapter per tab, all built the same way in initViews; refreshTab puts only the current
	 * tab's adapter on dynamicList.
	 */
	MovementAdapter	mySelfAdapter;
	MovementAdapter	friendsAdapter;
	MovementAdapter	playersAdapter;
	/**
	 * Selects the feed: 0 players, 1 friends, 2 self. Any other value makes loadData, refresh,
	 * loadMore, setAdapterLoading and refreshTab do nothing.
	 */
	int				tabIndex	= 0;
	/**
	 * Backing lists per tab; the shown code clears and refills them in place and never reassigns
	 * them, so the references handed to setMovements in refreshTab stay the same objects.
	 */
	List			mySelfDynamics = new ArrayList();
	List			friendsDynamics = new ArrayList();
	List			playersDynamics	= new ArrayList();
	ListView		dynamicList;
	/**
	 * The three flags are independent, so a pending request on one tab does not stop another tab
	 * from loading.
	 */
	boolean			loadingMySelf = false;
	boolean			loadingFriends = false;
	boolean			loadingPlayers = false;
	private TextView experienceText;
    private ImageView userIcon;
    private CircularProgressBar experienceBar;
    /**
     * Read once in initViews; refresh reuses it to reload the profile picture.
     */
    private UserInfo userProfile;

    public DynamicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The flag is set before the request starts and cleared only through hidePlayersLoading. While
	 * it is set, refresh and loadMore skip this tab, so one page is never requested twice at once.
	 */
	private void loadPlayers(int pageIndex) {
		loadingPlayers = true;
		Movement.loadGameMovements(null, pageIndex, new DynamicInteractionCallback(this));
	}
	
	/**
	 * Same pattern as loadPlayers for the friends feed; pageIndex is 1 from refresh and cacheSize
	 * + 1 from loadMore.
	 */
	private void loadFriends(int pageIndex) {
		loadingFriends = true;
		Movement.loadFriendMovements(pageIndex, new DynamicUserHomeCallback(this));
	}

	/**
	 * Pauses image loading on the visible tab's adapter while the list moves. On resume it also
	 * calls notifyDataSetChanged, so rows bound during the scroll are bound again with images
	 * allowed. The tab-to-adapter mapping matches refreshTab.
	 */
	private void setAdapterLoading(boolean loading) {
		switch (tabIndex) {
		case 0:
			playersAdapter.setImageLoadingDisabled(loading);
			if (!loading) {
				playersAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			friendsAdapter.setImageLoadingDisabled(loading);
			if (!loading) {
				friendsAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			mySelfAdapter.setImageLoadingDisabled(loading);
			if (!loading) {
				mySelfAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

    /**
     * Passes null as the first argument, as loadPlayers does, with its own callback type for the
     * self feed.
     */
    private void loadMySelf(int pageIndex) {
		loadingMySelf = true;
		Movement.loadUserMovements(null, pageIndex, new DynamicStrollCallback(this));
	}

	// Puts the current tab's adapter on the list, clears the other adapters' caches and shows the cached data
	static void refreshTab(DynamicView view) {
		// Clearing the two inactive adapters' caches leaves only the shown tab's adapter holding
		// cached data.
		if (view.tabIndex == 0) {
			view.playersAdapter.setMovements(view.playersDynamics);
			view.dynamicList.setAdapter(view.playersAdapter);
			view.mySelfAdapter.clearCache();
			view.friendsAdapter.clearCache();
		} else if (view.tabIndex == 1) {
			view.friendsAdapter.setMovements(view.friendsDynamics);
			view.dynamicList.setAdapter(view.friendsAdapter);
			view.mySelfAdapter.clearCache();
			view.playersAdapter.clearCache();
		} else if (view.tabIndex == 2) {
			view.mySelfAdapter.setMovements(view.mySelfDynamics);
			view.dynamicList.setAdapter(view.mySelfAdapter);
			view.friendsAdapter.clearCache();
			view.playersAdapter.clearCache();
		}
		// loadData then fills the tab's list from the cache or, if the cache is empty, starts a
		// network refresh.
		view.loadData();
	}

	// Stores the paging status and every movement of the list in the cache
	static void appendDynamics(DynamicView view, List list, int type) {
		// The status row is written under the feed's name, the same key loadData later passes to
		// loadSettings, and records the current cacheSize and cacheCount.
		GameCacheDatabase.getInstance(view.activity).saveOrUpdateListStatus(MovementNames.movementName(type), view.cacheSize, view.cacheCount);
		for (Movement movement : (List<Movement>) list) {
			// Each movement gets the id that saveMovement returns; the current cacheSize is stored
			// with it.
			movement.setCacheId(GameCacheDatabase.getInstance(view.activity).saveMovement(movement, view.cacheSize, type));
		}
	}

	/**
	 * Static so code holding only the view reference can clear the flag; after this, refresh and
	 * loadMore may start a new players request.
	 */
	static void hidePlayersLoading(DynamicView view) {
		view.loadingPlayers = false;
	}

	static void hideFriendsLoading(DynamicView view) {
		view.loadingFriends = false;
	}

	static void hideMySelfLoading(DynamicView view) {
		view.loadingMySelf = false;
	}
    
	public final void initViews() {
        // The profile is read before any view is filled and kept in userProfile for refresh.
        userProfile = CommunityManager.getInstance().getUserInfo();
        experienceBar = (CircularProgressBar) findViewById(ResourceIds.getIdResId("gcPbExperience"));
        // Sizes the bar from its layout params before progress and max are set.
        experienceBar.setSize(experienceBar.getLayoutParams().width, experienceBar.getLayoutParams().height);
        experienceText = (TextView) findViewById(ResourceIds.getIdResId("gcTvExperience"));
        userIcon = (ImageView) findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
        UserInfo.showProfilePicture(context, userProfile, userIcon);
        ((TextView) findViewById(ResourceIds.getIdResId("gcTvUserName"))).setText(userProfile.getUserName());
        ((TextView) findViewById(ResourceIds.getIdResId("gcTvUserInfo"))).setText(userProfile.getFullLocation());
        ((TextView) findViewById(ResourceIds.getIdResId("gcTvUserTitle"))).setText(TextUtils.isEmpty(userProfile.getUserTitle()) ? context
                .getString(ResourceIds.getStringId("gc_profile_no_title")) : userProfile.getUserTitle());
        TextView textView = (TextView) findViewById(ResourceIds.getIdResId("gcTvLevel"));
        // An empty level title leaves the text the layout already has.
        if (!TextUtils.isEmpty(userProfile.getLevelTitle())) {
            textView.setText(userProfile.getLevelTitle());
        }
        experienceBar.setProgress(userProfile.getExperience());
        experienceBar.setMax(userProfile.getLevelExp());
        // The max > 0 check avoids dividing by zero. Integer division rounds down: 45 of 120 gives
        // 4500 / 120 = 37, shown as "37%". With max 0 the text is left unchanged.
        if (experienceBar.getMax() > 0) {
            int carrentPercentage = experienceBar.getProgress() * 100 / experienceBar.getMax();
            experienceText.setText(new StringBuilder(String.valueOf(String.valueOf(carrentPercentage))).append("%").toString());
        }
		dynamicList = (ListView) findViewById(ResourceIds.getIdResId("gcLvDynamics"));
		dynamicList.setOnScrollListener(this);
		// Clicks and long clicks on the list itself are turned off; each adapter is set clickable
		// instead.
		dynamicList.setOnItemClickListener(null);
        dynamicList.setOnItemLongClickListener(null);
		mySelfAdapter = new MovementAdapter(activity);
		mySelfAdapter.setActivity(activity);
		mySelfAdapter.enableImages();
		mySelfAdapter.setClickable(true);
		friendsAdapter = new MovementAdapter(activity);
		friendsAdapter.setActivity(activity);
		friendsAdapter.enableImages();
		friendsAdapter.setClickable(true);
		playersAdapter = new MovementAdapter(activity);
		playersAdapter.setActivity(activity);
		playersAdapter.enableImages();
		playersAdapter.setClickable(true);
		
		TabView tabView = (TabView) findViewById(ResourceIds.getIdResId("gcTabView"));
		tabView.setTabs(new int[] {
				ResourceIds.getStringId("gc_dynamic_players"),
				ResourceIds.getStringId("gc_dynamic_friends"),
				ResourceIds.getStringId("gc_dynamic_myself")
				});
		// Listeners are attached by index in the same order as the tab labels: players, friends,
		// myself.
		tabView.setTabClickListener(0, new DynamicTabListener(this));
		tabView.setTabClickListener(1, new DynamicHistoryTabListener(this));
		tabView.setTabClickListener(2, new DynamicFilterClickListener(this));
		
		tabView.selectTab(0);
	}
	
	@Override
	public final void loadData() {
		if (tabIndex == 0) {
			// Tab 0 reads cache type 1. A non-empty cache is shown without any network request.
			List data = GameCacheDatabase.getInstance(activity).listMovements(1);
			if (data != null && !data.isEmpty()) {
				loadSettings(activity, MovementNames.movementName(1));
				playersDynamics.clear();
				playersDynamics.addAll(data);
				playersAdapter.setEmpty(true);
				// The footer shows only while more pages remain, e.g. cacheSize 1 and cacheCount 3
				// shows it.
				playersAdapter.setHasFooter(cacheSize < cacheCount);
				playersAdapter.notifyDataSetChanged();
            } else {
                // With no cached rows, refresh clears the cache status and requests page 1.
                refresh();
            }
		} else if (tabIndex == 1) {
			List data = GameCacheDatabase.getInstance(activity).listMovements(2);
			if (data != null && !data.isEmpty()) {
				loadSettings(activity, MovementNames.movementName(2));
				friendsDynamics.clear();
				friendsDynamics.addAll(data);
				friendsAdapter.setEmpty(true);
				friendsAdapter.setHasFooter(cacheSize < cacheCount);
				friendsAdapter.notifyDataSetChanged();
            } else {
                refresh();
            }
		} else if (tabIndex == 2) {
			List data = GameCacheDatabase.getInstance(activity).listMovements(3);
			if (data != null && !data.isEmpty()) {
				loadSettings(activity, MovementNames.movementName(3));
				mySelfDynamics.clear();
				mySelfDynamics.addAll(data);
				mySelfAdapter.setEmpty(true);
				mySelfAdapter.setHasFooter(cacheSize < cacheCount);
				mySelfAdapter.notifyDataSetChanged();
            } else {
                refresh();
            }
		}
	}
	
	@Override
	public final void refresh() {
	    // The profile picture is reloaded on every call, even when the tab is already loading and
	    // nothing else happens.
	    UserInfo.showProfilePicture(activity, userProfile, userIcon);
        if (tabIndex == 0) {
            // Deleting the cache rows and the list status before requesting page 1 means that,
            // until new data arrives, loadData finds an empty cache for this tab and calls refresh
            // again.
            if (!loadingPlayers) {
                // 清空数据，隐藏更多
                GameCacheDatabase.getInstance(activity).deleteByCacheType(1);
                GameCacheDatabase.getInstance(activity).deleteListStatusByKey(MovementNames.movementName(1));
                playersDynamics.clear();
                playersAdapter.setEmpty(false);
                playersAdapter.notifyDataSetChanged();
                // 重新加载
                loadPlayers(1);
            }
        } else if (tabIndex == 1) {
            if (!loadingFriends) {
                // 清空数据，隐藏更多
                GameCacheDatabase.getInstance(activity).deleteByCacheType(2);
                GameCacheDatabase.getInstance(activity).deleteListStatusByKey(MovementNames.movementName(2));
                friendsDynamics.clear();
                friendsAdapter.setEmpty(false);
                friendsAdapter.notifyDataSetChanged();
                // 重新加载
                loadFriends(1);
            }
        } else if (tabIndex == 2) {
            if (!loadingMySelf) {
                // 清空数据，隐藏更多
                GameCacheDatabase.getInstance(activity).deleteByCacheType(3);
                GameCacheDatabase.getInstance(activity).deleteListStatusByKey(MovementNames.movementName(3));
                mySelfDynamics.clear();
                mySelfAdapter.setEmpty(false);
                mySelfAdapter.notifyDataSetChanged();
                // 重新加载
                loadMySelf(1);
            }
        }
	}
	
	@Override
	public final void loadMore() {
	    // Pages remain only while cacheSize is below cacheCount; e.g. cacheSize 2 and cacheCount 5
	    // lets page 3 be requested.
	    if (cacheSize < cacheCount) {
    		if (tabIndex == 0) {
    			// Requests the next page only when this tab is idle, the last visible position is
    			// known and equals the adapter's last index (e.g. 19 of a count of 20), and the
    			// tab already has rows.
    			if (!loadingPlayers
    					&& playersAdapter != null
    					&& lastVisiblePosition != -1
    					&& lastVisiblePosition == playersAdapter.getCount() - 1
    					&& playersDynamics.size() > 0) {
    				loadPlayers(cacheSize + 1);
    			}
    		} else if (tabIndex == 1) {
    			if (!loadingFriends
    					&& friendsAdapter != null
    					&& lastVisiblePosition != -1
    					&& lastVisiblePosition == friendsAdapter.getCount() - 1
    					&& friendsDynamics.size() > 0) {
    				loadFriends(cacheSize + 1);
    			}
    		} else if (tabIndex == 2) {
    			if (!loadingMySelf
    					&& mySelfAdapter != null
    					&& lastVisiblePosition != -1
    					&& lastVisiblePosition == mySelfAdapter.getCount() - 1
    					&& mySelfDynamics.size() > 0) {
    				loadMySelf(cacheSize + 1);
    			}
    		}
	    }
	}
	
	@Override
	public final void clearData() {
		// Empties only the in-memory lists and adapter caches; the database cache is left, so a
		// later loadData can show it again.
		friendsDynamics.clear();
		mySelfDynamics.clear();
		playersDynamics.clear();
		mySelfAdapter.clearCache();
		friendsAdapter.clearCache();
		playersAdapter.clearCache();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs only when every item fits on screen at once and there is more than one item, so a
		// short list can ask for more pages without needing a scroll.
		if (visibleItemCount == totalItemCount && totalItemCount > 1) {
            lastVisiblePosition = view.getLastVisiblePosition();
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// On stop, images load again and the last visible position is recorded before loadMore
			// checks whether to fetch the next page.
			setAdapterLoading(false);
            lastVisiblePosition = view.getLastVisiblePosition();
			loadMore();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// Both fling and finger scroll pause image loading on the current adapter.
			setAdapterLoading(true);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			setAdapterLoading(true);
			break;
		}
	}
	
}
