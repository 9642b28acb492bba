/*
 * Shows achievements in one list view switched among three tabs: the user's own achievements (tab
 * 0), friends (tab 1) and all players (tab 2), each with its own list and adapter. refreshTab
 * binds the current tab's adapter and click listener, then calls loadData. loadData starts a fetch
 * only while that tab's requested flag is clear; the clearMineRequested, clearFriendRequested and
 * clearPlayerRequested helpers reset those flags. Tabs 1 and 2 page through results: scroll events
 * record the last visible row and call loadMore, which asks for page cacheSize + 1 while cacheSize
 * is below cacheCount.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.telvebex.gamecommunity.activity.AchievementOfUserActivity;
import cn.telvebex.gamecommunity.activity.AchievementPlayerActivity;
import cn.telvebex.gamecommunity.adapter.AchievementAdapter;
import cn.telvebex.gamecommunity.adapter.AchievementPlayerAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class AchievementView extends BaseView implements AbsListView.OnScrollListener {

  /**
   * 0 is the own-achievements tab, 1 friends, 2 players; refreshTab, loadData, loadMore and
   * setFooterLoading all branch on it.
   */
  int currentTab = 0;
  ListView listView;
  AchievementAdapter mineAdapter;
  AchievementPlayerAdapter friendAdapter;
  AchievementPlayerAdapter playerAdapter;
  List mineList = new ArrayList();
  List friendList = new ArrayList();
  List playerList = new ArrayList();

  /**
   * Per-tab pending guards, set when a fetch starts and checked by loadData and loadMore so a
   * second fetch is not started while one is outstanding.
   */
  boolean mineRequested = false;
  boolean friendRequested = false;
  boolean playerRequested = false;

  public AchievementView(Context c, AttributeSet attrs) {
    super(c, attrs);
  }

  /**
   * The flag is set before the fetch so scroll events arriving during the request do not start
   * another page; the callback gets the list and adapter it should fill.
   */
  private void requestPage(int pageNo, boolean friend, AchievementPlayerAdapter adapter, List list) {
    if (friend)
      friendRequested = true;
    else
      playerRequested = true;
    Achievement.fetchAchievementList(null, friend, pageNo, new AchievementPageCallback(this, friend, list, adapter));
  }

  // Binds the adapter of the current tab to the list, clears the other tabs' caches and reloads.
  static void refreshTab(AchievementView view) {
    // Each branch also clears the two hidden tabs' adapter caches. An index outside 0 to 2 changes
    // no binding but still reaches loadData, whose else branch treats it as the player tab.
    if (view.currentTab == 0) {
      view.mineAdapter.setAchievements(view.mineList);
      view.listView.setAdapter(view.mineAdapter);
      view.listView.setOnItemClickListener(new AchievementItemClickListener(view));
      view.friendAdapter.clearCache();
      view.playerAdapter.clearCache();
    } else if (view.currentTab == 1) {
      view.friendAdapter.setPlayers(view.friendList);
      view.listView.setAdapter(view.friendAdapter);
      view.listView.setOnItemClickListener(new AchievementGridClickListener(view));
      view.mineAdapter.clearCache();
      view.playerAdapter.clearCache();
    } else if (view.currentTab == 2) {
      view.playerAdapter.setPlayers(view.playerList);
      view.listView.setAdapter(view.playerAdapter);
      view.listView.setOnItemClickListener(new AchievementListClickListener(view));
      view.friendAdapter.clearCache();
      view.mineAdapter.clearCache();
    }
    view.loadData();
  }

  /**
   * A null achievement does nothing; otherwise its id goes to the player activity as the
   * "achievementId" extra.
   */
  static void openAchievementPlayers(AchievementView view, Achievement achievement) {
    if (achievement != null) {
      Intent intent = new Intent(view.activity, AchievementPlayerActivity.class);
      intent.putExtra("achievementId", achievement.getAchievementId());
      view.activity.startActivity(intent);
    }
  }

  /**
   * A null user does nothing; otherwise the user's id and name are passed as extras.
   */
  static void openUserAchievements(AchievementView view, UserInfo user) {
    if (user != null) {
      Intent intent = new Intent(view.activity, AchievementOfUserActivity.class);
      intent.putExtra("userId", user.getUserId());
      intent.putExtra("userName", user.getUserName());
      view.activity.startActivity(intent);
    }
  }

  /**
   * Sets feint to 0 on each achievement and writes each one back to the cache database, one update
   * per item; the unchecked cast makes a non-Achievement element throw ClassCastException.
   */
  static void resetAchievementStates(AchievementView view, List list) {
    for (Achievement achievement : (List<Achievement>) list) {
      achievement.setFeint(0);
      GameCacheDatabase.getInstance(view.activity).updateAchievement(achievement);
    }
  }

  /**
   * While scrolling (loading true) image loading is turned off on the current player adapter; when
   * scrolling stops it is turned back on and the adapter is notified so rows skipped during the
   * scroll are redrawn. Tab 0 is left alone.
   */
  private void setFooterLoading(boolean loading) {
    if (currentTab == 1) {
      friendAdapter.setImageLoadingDisabled(loading);
      if (!loading)
        friendAdapter.notifyDataSetChanged();
    } else if (currentTab == 2) {
      playerAdapter.setImageLoadingDisabled(loading);
      if (!loading)
        playerAdapter.notifyDataSetChanged();
    }
  }

  static void clearMineRequested(AchievementView view) {
    view.mineRequested = false;
  }

  static void clearFriendRequested(AchievementView view) {
    view.friendRequested = false;
  }

  static void clearPlayerRequested(AchievementView view) {
    view.playerRequested = false;
  }

  /**
   * Must run before refreshTab, loadData or clearData, which use the list view and adapters
   * created here. The friend and player tabs get separate adapter instances so each keeps its own
   * rows and cache.
   */
  public final void initViews() {
    listView = (ListView) findViewById(ResourceIds.getIdResId("gcLvAchievements"));
    listView.setOnScrollListener(this);
    listView.setOnItemClickListener(null);
    mineAdapter = new AchievementAdapter(activity);
    friendAdapter = new AchievementPlayerAdapter(activity);
    playerAdapter = new AchievementPlayerAdapter(activity);
    TabView tabView = (TabView) findViewById(ResourceIds.getIdResId("gcTabView"));
    tabView.setTabsWithMargin(new int[] { ResourceIds.getStringId("gc_achievement_mine"), ResourceIds.getStringId("gc_achievement_friend"), ResourceIds.getStringId("gc_achievement_player") }, true);
    tabView.setTabClickListener(0, new AchievementTabListener(this));
    tabView.setTabClickListener(1, new AchievementTabClickListener(this));
    tabView.setTabClickListener(2, new AchievementTabClickListener2(this));
    tabView.selectTab(0);
  }

  @Override
  public final void refresh() {
    loadData();
  }

  @Override
  public final void loadData() {
    // Each branch empties the tab's list and resets the adapter's empty state before fetching, so
    // old rows disappear at once; friends and players always restart at page 1.
    if (currentTab == 0) {
      if (!mineRequested) {
        mineList.clear();
        mineAdapter.setEmpty(false);
        mineAdapter.notifyDataSetChanged();
        mineRequested = true;
        Achievement.fetchUserAchievements(null, new AchievementListCallback(this));
      }
    } else if (currentTab == 1) {
      if (!friendRequested) {
        friendList.clear();
        friendAdapter.setEmpty(false);
        friendAdapter.notifyDataSetChanged();
        requestPage(1, true, friendAdapter, friendList);
      }
    } else {
      if (!playerRequested) {
        playerList.clear();
        playerAdapter.setEmpty(false);
        playerAdapter.notifyDataSetChanged();
        requestPage(1, false, playerAdapter, playerList);
      }
    }
  }

  @Override
  public final void loadMore() {
    // A page is requested only while cacheSize is below cacheCount, no fetch is pending, the list
    // has rows and the last visible row is the adapter's last row. For example, cacheSize 2 and
    // cacheCount 5 with the bottom row showing requests page 3.
    if (cacheSize < cacheCount) {
      if (currentTab == 1) {
        if (!friendRequested && friendAdapter != null && lastVisiblePosition != AdapterView.INVALID_POSITION && lastVisiblePosition == friendAdapter.getCount() - 1 && friendList.size() > 0) {
          requestPage(cacheSize + 1, true, friendAdapter, friendList);
        }
      } else if (currentTab == 2) {
        if (!playerRequested && playerAdapter != null && lastVisiblePosition != AdapterView.INVALID_POSITION && lastVisiblePosition == playerAdapter.getCount() - 1 && playerList.size() > 0) {
          requestPage(cacheSize + 1, false, playerAdapter, playerList);
        }
      }
    }
  }

  @Override
  public final void clearData() {
    // Empties all three lists and adapter caches but leaves the requested flags as they are.
    friendList.clear();
    mineList.clear();
    playerList.clear();
    friendAdapter.clearCache();
    mineAdapter.clearCache();
    playerAdapter.clearCache();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Calls loadMore when every item is visible and there are at least two, on a paging tab, so a
    // short page that fills no screen still leads to the next page without the user scrolling.
    if (visibleItemCount == totalItemCount && totalItemCount > 1 && currentTab != 0) {
      lastVisiblePosition = view.getLastVisiblePosition();
      loadMore();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case SCROLL_STATE_IDLE:
        setFooterLoading(false);
        // 检查有否需要加载更多数据
        lastVisiblePosition = view.getLastVisiblePosition();
        loadMore();
        break;
      // Touch scrolling and flinging both pause image loading until the list is idle again.
      case SCROLL_STATE_TOUCH_SCROLL:
        setFooterLoading(true);
        break;
      case SCROLL_STATE_FLING:
        setFooterLoading(true);
        break;
    }
  }

}
