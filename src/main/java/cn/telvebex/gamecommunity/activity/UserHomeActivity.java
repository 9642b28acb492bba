/*
 * Shows another user's home screen: a header with the user's cached profile and an add-friend
 * button, above one list shared by four tabs for movements, games, friends and medals. Each tab
 * has its own list, adapter and loading flag, and the static hide and finish helpers clear those
 * flags. Scrolling to the last row asks loadMoreIfNeeded for the current tab's next page, and
 * reloadCurrentTab restarts that tab from page one. The page counters and lastVisibleItem are not
 * declared here and are shared by all tabs.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.MedalAdapter;
import cn.telvebex.gamecommunity.adapter.MovementAdapter;
import cn.telvebex.gamecommunity.adapter.UserAdapter;
import cn.telvebex.gamecommunity.adapter.UserGameAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.Movement;
import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.TabView;

import java.util.ArrayList;
import java.util.List;

public class UserHomeActivity extends BaseActivity implements AbsListView.OnScrollListener {
   /**
    * Index of the selected tab: 0 movements, 1 games, 2 friends, 3 medals, in the order given to
    * setTabs.
    */
   int currentTab = 0;
   String userId;
   private String userNameText;
   private ImageView userIcon;
   private TextView userName;
   private TextView userRegion;
   private TextView userTitle;
   private TextView userLevel;
   private Button addFriendButton;
   ListView listView;
   List dynamicList = new ArrayList();
   MovementAdapter dynamicAdapter;
   List gameList = new ArrayList();
   UserGameAdapter gameAdapter;
   List friendList = new ArrayList();
   UserAdapter friendAdapter;
   List medalList = new ArrayList();
   MedalAdapter medalAdapter;
   /**
    * Each loading flag is set when a request starts and blocks both paging and reloading of that
    * tab until it is cleared.
    */
   boolean loadingDynamic = false;

   boolean loadingGame = false;
   boolean loadingFriend = false;
   boolean loadingMedal = false;

   /**
    * Called with true while the list moves, which turns image loading off for the current tab's
    * adapter; called with false when it stops, which turns it back on and redraws the rows.
    */
   private void refreshAdapter(boolean visible) {
      switch(this.currentTab) {
      case 0:
         this.dynamicAdapter.setImageLoadingDisabled(visible);
         if (!visible) {
            this.dynamicAdapter.notifyDataSetChanged();
         }
         break;
      case 1:
         this.gameAdapter.setImageLoadingDisabled(visible);
         if (!visible) {
            this.gameAdapter.notifyDataSetChanged();
         }
         break;
      case 2:
         this.friendAdapter.setImageLoadingDisabled(visible);
         if (!visible) {
            this.friendAdapter.notifyDataSetChanged();
         }
         break;
      case 3:
         this.medalAdapter.setImageLoadingDisabled(visible);
         if (!visible) {
            this.medalAdapter.notifyDataSetChanged();
         }
      default:
      }
   }

   /**
    * The page argument goes straight to the request; the flag stays set until hideMovementLoading
    * runs.
    */
   private void loadDynamic(int page) {
      this.loadingDynamic = true;
      Movement.loadUserMovements(this.userId, page, new UserHomeListCallback(this));
   }

   /**
    * Sets loadingFriend before the request, so a second scroll event cannot start another friends
    * request while this one is pending.
    */
   private void loadFriends(int page) {
      this.loadingFriend = true;
      UserInfo.fetchUserPage(this.userId, page, 8, new UserHomeTabCallback(this));
   }

   /**
    * Looks up the header and list views, builds one adapter per tab and wires the four tab
    * listeners. It runs on create and again on each refreshLayout, so the adapters are rebuilt
    * each time while the lists keep their items.
    */
   private void initViews() {
      this.userIcon = (ImageView)this.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
      this.userIcon.setBackgroundResource(Constants.defaultIconRes);
      this.userName = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserName"));
      this.userRegion = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserRegion"));
      this.userTitle = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserTitle"));
      this.userLevel = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserLevel"));
      this.addFriendButton = (Button)this.findViewById(ResourceIds.getIdResId("gcBtnAddFriend"));
      this.addFriendButton.setOnClickListener(new UserHomeAddFriendClickListener(this));
      this.listView = (ListView)this.findViewById(ResourceIds.getIdResId("gcLvInfo"));
      this.listView.setOnScrollListener(this);
      this.listView.setOnItemClickListener(null);
      this.listView.setOnItemLongClickListener(null);
      this.dynamicAdapter = new MovementAdapter(this);
      this.dynamicAdapter.setClickable(false);
      this.gameAdapter = new UserGameAdapter(this);
      this.friendAdapter = new UserAdapter(this);
      this.medalAdapter = new MedalAdapter(this);
      this.medalAdapter.setShowSetTitle(false);
      TabView tabView = (TabView)this.findViewById(ResourceIds.getIdResId("gcTabView"));
      tabView.setTabs(new int[]{ResourceIds.getStringId("gc_friend_tab_dynamic"), ResourceIds.getStringId("gc_friend_tab_game"), ResourceIds.getStringId("gc_friend_tab_friend"), ResourceIds.getStringId("gc_friend_tab_medal")});
      tabView.setTabClickListener(0, new UserHomeFirstTabClickListener(this));
      tabView.setTabClickListener(1, new UserHomeSecondTabClickListener(this));
      tabView.setTabClickListener(2, new UserHomeThirdTabClickListener(this));
      tabView.setTabClickListener(3, new UserHomeFourthTabClickListener(this));
      // Restores the tab that was selected before a re-layout; on the first run this is tab 0.
      tabView.selectTab(this.currentTab);
   }

   /**
    * Fills the header from the locally cached user rather than from a request; without a cached
    * record only a toast is shown and the header keeps its defaults.
    */
   private void loadUserInfo() {
      UserInfo localUserInfo = GameCacheDatabase.getInstance(this).findUser(this.userId);
      if(localUserInfo == null) {
         CommunityUtils.showToast(this, ResourceIds.getStringId("gc_friend_no_information"));
      } else {
         UserInfo.showProfilePicture(this, localUserInfo, this.userIcon);
         // The name comes from the intent extra, not from the cached record.
         this.userName.setText(this.userNameText);
         this.userRegion.setText(localUserInfo.getFullLocation());
         this.userTitle.setText(TextUtils.isEmpty(localUserInfo.getUserTitle()) ? this.getString(ResourceIds.getStringId("gc_profile_no_title")) : localUserInfo.getUserTitle());
         if(!TextUtils.isEmpty(localUserInfo.getLevelTitle())) {
            // The level line is set only when a level title exists; otherwise it keeps the
            // layout's text.
            this.userLevel.setText(String.format(this.getString(ResourceIds.getStringId("gc_profile_level_2")), localUserInfo.getLevelTitle()));
         }

         // 8 and 0 are View.GONE and View.VISIBLE: the button is hidden on the viewer's own page
         // or when isActive() is true, and shown otherwise.
         this.addFriendButton.setVisibility(this.userId.equals(this.getSessionKey())?8:(localUserInfo.isActive()?8:0));
      }
   }

   static void hideMovementLoading(UserHomeActivity activity) {
      activity.loadingDynamic = false;
   }

   /**
    * The games request has no page argument, so every call asks for the whole list.
    */
   private void loadGames() {
      this.loadingGame = true;
      UserGame.fetchUserGames(this.userId, new UserHomeRefreshCallback(this));
   }

   static void hideGameLoading(UserHomeActivity activity) {
      activity.loadingGame = false;
   }

   // loads the next page once the last item of the current tab is visible
   private void loadMoreIfNeeded() {
      // Nothing loads once page reaches pageCount. Example: page 1 of 3 with 10 rows and
      // lastVisibleItem 9 asks for page 2. The games tab calls loadGames again with no page
      // number, and the medal tab has no case, so it never pages.
      if(this.page < this.pageCount) {
         switch(this.currentTab) {
         case 0:
            // Each case needs the tab idle, its adapter built, a valid last position (-1 is none)
            // equal to the final row, and a non-empty list.
            if(!this.loadingDynamic && this.dynamicAdapter != null && this.lastVisibleItem != -1 && this.lastVisibleItem == this.dynamicAdapter.getCount() - 1 && this.dynamicList.size() > 0) {
               this.loadDynamic(this.page + 1);
            }

            return;
         case 1:
            if(!this.loadingGame && this.gameAdapter != null && this.lastVisibleItem != -1 && this.lastVisibleItem == this.gameAdapter.getCount() - 1 && this.gameList.size() > 0) {
               this.loadGames();
            }
            break;
         case 2:
            if(!this.loadingFriend && this.friendAdapter != null && this.lastVisibleItem != -1 && this.lastVisibleItem == this.friendAdapter.getCount() - 1 && this.friendList.size() > 0) {
               this.loadFriends(this.page + 1);
            }
         }

         return;
      }
   }

   static void hideFriendLoading(UserHomeActivity activity) {
      activity.loadingFriend = false;
   }

   static void finishMedalLoading(UserHomeActivity activity) {
      activity.loadingMedal = false;
   }

   @Override
   protected final void refreshLayout() {
      // Rebuilds the views and header after the base class lays out again; the items already in
      // the lists are kept.
      super.refreshLayout();
      this.initViews();
      this.loadUserInfo();
   }

   @Override
   protected final void relayout() {
      super.relayout();
   }

   @Override
   public final void releaseResources() {
      // Empties all four lists and clears the adapters' class-level caches, which every instance
      // of those adapters shares.
      this.dynamicList.clear();
      this.friendList.clear();
      this.medalList.clear();
      this.gameList.clear();
      MovementAdapter.clearCache();
      UserAdapter.clearCache();
      UserGameAdapter.clearCache();
      MedalAdapter.clearCache();
   }

   /**
    * Clears the current tab's list and reloads it from the first
    * page. It does nothing while that tab's request is still pending.
    */
   public final void reloadCurrentTab() {
      switch(this.currentTab) {
      case 0:
         if(!this.loadingDynamic) {
            this.dynamicList.clear();
            this.dynamicAdapter.setEmpty(false);
            this.dynamicAdapter.notifyDataSetChanged();
            this.loadDynamic(1);
         }
         break;
      case 1:
         if(!this.loadingGame) {
            this.gameList.clear();
            this.gameAdapter.setEmpty(false);
            this.gameAdapter.notifyDataSetChanged();
            this.loadGames();
         }
         break;
      case 2:
         if(!this.loadingFriend) {
            this.friendList.clear();
            this.friendAdapter.setEmpty(false);
            this.friendAdapter.notifyDataSetChanged();
            this.loadFriends(1);
         }
         break;
      case 3:
         if(!this.loadingMedal) {
            this.medalList.clear();
            this.medalAdapter.setEmpty(false);
            this.medalAdapter.notifyDataSetChanged();
            // The medal tab has no load helper, so its flag is set here before the request.
            this.loadingMedal = true;
            Achievement.fetchAchievementsForUser(this.userId, new UserHomeCallback(this));
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or the
      // window throws.
      this.getWindow().requestFeature(1);
      this.setContentView(ResourceIds.getLayoutId("gc_activity_user_home"));
      // Without an intent, userId and userNameText stay null, and String.format writes "null" into
      // the title.
      if(this.getIntent() != null) {
         this.userId = this.getIntent().getStringExtra("userId");
         this.userNameText = this.getIntent().getStringExtra("userName");
      }

      initTitleBar(String.format(this.getString(ResourceIds.getStringId("gc_friend_title_home")), this.userNameText));
      this.initViews();
      this.loadUserInfo();
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // When every row is on screen the list cannot be scrolled, so paging is checked here as
      // well. Lists with a single row and the medal tab are skipped.
      if(visibleItemCount == totalItemCount && totalItemCount > 1 && this.currentTab != 3) {
         this.lastVisibleItem = view.getLastVisiblePosition();
         this.loadMoreIfNeeded();
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // States 0, 1 and 2 are idle, touch scroll and fling. Images pause while the list moves; on
      // idle they resume and paging is checked against the last visible row.
      switch(scrollState) {
      case 0:
         this.refreshAdapter(false);
         this.lastVisibleItem = view.getLastVisiblePosition();
         this.loadMoreIfNeeded();
         break;
      case 1:
      case 2:
         this.refreshAdapter(true);
      }

   }
}
