package cn.telvebex.gamecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.telvebex.gamecommunity.adapter.PopupGridAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Leaderboard;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.AchievementView;
import cn.telvebex.gamecommunity.view.AdvertisementView;
import cn.telvebex.gamecommunity.view.BaseView;
import cn.telvebex.gamecommunity.view.ChallengeView;
import cn.telvebex.gamecommunity.view.DynamicView;
import cn.telvebex.gamecommunity.view.FlipLayout;
import cn.telvebex.gamecommunity.view.FuncMenuView;
import cn.telvebex.gamecommunity.view.GameListView;
import cn.telvebex.gamecommunity.view.LeaderboardView;
import cn.telvebex.gamecommunity.view.MasterView;
import cn.telvebex.gamecommunity.view.MedalView;
import cn.telvebex.gamecommunity.view.MessageView;
import cn.telvebex.gamecommunity.view.ProfileView;
import cn.telvebex.gamecommunity.view.ScoreView;
import cn.telvebex.gamecommunity.view.ShareCategoryDialog;
import cn.telvebex.gamecommunity.view.TopicView;
import cn.telvebex.gamecommunity.view.UserFriendView;
import cn.telvebex.gamecommunity.view.UserGameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Hosts three tabs in a flip layout: interaction (0), personal (1) and game (2). Each tab has one
 * container, and the shown code keeps at most one function view in each. The activity also holds a
 * bottom function menu, a popup module grid and a timed advertisement.
 */
public class CommunityActivity extends BaseActivity {
   private LayoutInflater inflater2;

   LinearLayout interactionContainer;
   LinearLayout personalContainer;
   LinearLayout gameContainer;
   private FlipLayout flipLayout;

   private LinearLayout funcMenuContainer;
   FuncMenuView funcMenu;
   private PopupWindow popupWindow;
   private PopupGridAdapter menuAdapter;
   List menuItems;
   /**
    * Counts popup requests on the same tab, and an odd count shows the popup. It is reset to 0
    * when the popup is dismissed here or the tab changes.
    */
   private int popupToggleCount = 0;
   private int lastTab = 0;
   int currentTab = 0;
   private String defaultFunction = "USERDYNAMIC";
   /**
    * Maps a tab index (0..2) to the function key of the view in that tab's container. The same key
    * indexes viewCache.
    */
   Map tabKeys = new HashMap();
   private List leaderboardCategories = new ArrayList();

   private int popupOffset = 0;

   AdvertisementView advertisement;
   private Timer refreshTimer;

   /**
    * Static, so cached views outlive this activity instance. Entries are keyed by function key and
    * emptied only in releaseResources.
    */
   public static HashMap viewCache = new HashMap();
   /**
    * Static. Top-level categories are stored under their own key, child categories under parent
    * key plus child key.
    */
   public static HashMap menuItemMap = new HashMap();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId("gc_activity_community_main"));
        inflater2 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initTitleBar(null);

        if (getIntent() != null) {
           // A missing or empty extra falls back to USERDYNAMIC.
           defaultFunction = getIntent().getStringExtra("DefaultFunctionKey");
           defaultFunction = (TextUtils.isEmpty(defaultFunction) ? "USERDYNAMIC" : defaultFunction);
        }

        // Cleared first because the static map may still hold entries from an earlier instance.
        menuItemMap.clear();
        List categories = GameCacheDatabase.getInstance(this).listCategories();
        for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
           final Category category = (Category) iterator.next();
           // A parent id of "0" marks a top-level category.
           if ("0".equals(category.getParentId())) {
              menuItemMap.put(category.getKey(), category);
              continue;
           }
           // Scans the whole list for the parent, so this is quadratic in the number of
           // categories. For example, parent key "A" and child key "B" give the map key "AB". A
           // child whose parent is not in the list is not stored.
           for  (Iterator localIterator = categories.iterator(); localIterator.hasNext();) {
              final Category parent = (Category) localIterator.next();
              if (parent.getId().equals(category.getParentId())) {
                 menuItemMap.put(parent.getKey() + category.getKey(), category);
              }
           }
        }

        initViews();

        View menu = inflater2.inflate(ResourceIds.getLayoutId("gc_popup_menu"), null);

        GridView menuList = (GridView) menu.findViewById(ResourceIds.getIdResId("gcGvMenus"));
        menuAdapter = new PopupGridAdapter(this);
        menuAdapter.setPopupItems(menuItems);
        menuAdapter.setActivity(this);
        menuList.setAdapter(menuAdapter);

        // Built focusable, then made non-focusable below, so MENU and BACK keep reaching onKeyDown
        // while the popup is shown.
        popupWindow = new PopupWindow(menu, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);

        // PopupWindow only reacts to outside touches when it has a background drawable, and a
        // transparent one leaves the look unchanged.
        popupWindow.setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));

        popupWindow.setTouchInterceptor(new CommunityTouchListener(this));
        popupWindow.setOnDismissListener(new CommunityDismissListener(this));

        // The popup is raised by the bottom menu bar height so it sits above the bar.
        popupOffset = getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_bottom_menu_bar_view_height"));

        advertisement = (AdvertisementView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_advertisement"), null, true);
        refreshTimer = new Timer();
        advertisement.initView();
        ((LinearLayout)findViewById(ResourceIds.getIdResId("gcLnlAdvertisement"))).addView(advertisement);

        // The first refresh runs after 3 s, then every 120 s. The timer is cancelled in onDestroy.
        refreshTimer.schedule(new CommunityRefreshTask(this), 3000L, 120000L);

        // This must come after the popup setup, because createView calls showPopupForTab, which
        // uses menuAdapter, popupWindow and funcMenu. LEADERBOARD needs its categories fetched
        // first, so it goes through showLeaderboard. Any other default lands on tab 0, whatever
        // module it belongs to.
        if ("LEADERBOARD".equals(defaultFunction)) {
           showLeaderboard();
        } else {
           interactionContainer.addView(createView(defaultFunction));
           tabKeys.put(0, defaultFunction);
        }
        flipLayout.showTab(0);
    }

    private void initViews() {
       interactionContainer = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlMainInteraction"));
       personalContainer = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlMainPersonal"));
       gameContainer = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlMainGame"));

       flipLayout = (FlipLayout) findViewById(ResourceIds.getIdResId("gcFlipLayoutMain"));
       flipLayout.setListener(new CommunityTabListener(this));

       funcMenu = (FuncMenuView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_func_menu"), null);
       funcMenu.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       funcMenu.initViews();
       funcMenu.setFlipLayout(flipLayout);
       funcMenu.setHandler(new CommunityHandler(this));
       funcMenuContainer = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlFuncMenu"));
       funcMenuContainer.addView(funcMenu);
    }

    /**
     * An empty list means the categories have not arrived yet, so loading is shown until
     * LeaderboardCallback handles the result.
     */
    private void showLeaderboard() {
       if (leaderboardCategories.isEmpty()) {
          showLoading();
          Leaderboard.fetchTypes(new LeaderboardCallback(this));
       } else {
          showFunction("LEADERBOARD_CATEGORY");
       }
    }

    /**
     * The parameter shadows the field. Tabs 0, 1 and 2 load the child modules of INTERACTION,
     * USERHOME and STROLL, and any other value keeps the current items. Repeated calls for one tab
     * alternate between showing and doing nothing. For example, tab 1 three times gives counts 1,
     * 2, 3 and shows the popup on the first and third. A call for another tab restarts at 1. This
     * method never dismisses the popup itself.
     */
    private void showPopupForTab(int currentTab) {
          if (0 == currentTab) {
             menuItems = GameCacheDatabase.getInstance(this).queryChildModules("INTERACTION");
             menuAdapter.setPopupItems(menuItems);
             menuAdapter.notifyDataSetChanged();
          } else if (1 == currentTab) {
             menuItems = GameCacheDatabase.getInstance(this).queryChildModules("USERHOME");
             menuAdapter.setPopupItems(menuItems);
             menuAdapter.notifyDataSetChanged();
          } else if (2 == currentTab) {
             menuItems = GameCacheDatabase.getInstance(this).queryChildModules("STROLL");
             menuAdapter.setPopupItems(menuItems);
             menuAdapter.notifyDataSetChanged();
          }

          if (lastTab != currentTab) {
             popupToggleCount = 0;
          }

          if (++popupToggleCount % 2 == 1) {
             popupWindow.showAtLocation(funcMenu, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, popupOffset);
             funcMenu.selectTab(currentTab);
          }

          lastTab = currentTab;
    }

   /**
    * The tab a function key's view goes to, by the rule showFunction places it with.
    */
   private int tabOf(String key) {
      ModuleItem item = GameCacheDatabase.getInstance(this).findModule(key);
      if (item == null || "INTERACTION".equals(item.getKey())) {
         return 0;
      }
      return "USERHOME".equals(item.getKey()) ? 1 : 2;
   }

   /**
    * Fills an empty tab with its default view, or shows the popup menu for the view already on it.
    */
   final void switchTab(int tab) {
      // A non-empty container relies on viewCache holding its view under tabKeys[tab].
      switch (tab) {
         case 0:
            if (interactionContainer.getChildCount() == 0) {
               tabKeys.put(0, "USERDYNAMIC");
               interactionContainer.addView(createView("USERDYNAMIC"));
               break;
            }
            showPopupForTab(tab);
            break;
         case 1:
            if (personalContainer.getChildCount() == 0) {
               tabKeys.put(1, "FRIEND");
               personalContainer.addView(createView("FRIEND"));
               break;
            }
            showPopupForTab(tab);
            break;
         case 2:
            if (gameContainer.getChildCount() == 0) {
               // Replaces menuItems, and createView's popup request reloads them for the new
               // view's tab.
               menuItems = GameCacheDatabase.getInstance(this).queryChildModules("STROLL");
               // show the first top level module of the game tab
               for (Iterator iterator = menuItems.iterator(); iterator.hasNext();) {
                  ModuleItem item = (ModuleItem) iterator.next();
                  // The first module with level 1 or below wins. If there is none, the game tab
                  // stays empty and gets no tab key.
                  if (item.getShowOrder() <= 1) {
                     tabKeys.put(2, item.getKey());
                     gameContainer.addView(createView(item.getKey()));
                     break;
                  }
               }
               break;
            }
            showPopupForTab(tab);
            break;
         default:
            break;
      }
   }

   /**
    * Creates the view for a function key and caches it.
    */
   final View createView(final String key) {
      // Unknown keys leave view null, so nothing is cached and null is returned.
      BaseView view = null;
      if ("USERDYNAMIC".equals(key)) {//dynamic view
         DynamicView dynamicView = (DynamicView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_dynamic"), null);
         dynamicView.bindActivity(CommunityActivity.this);
         dynamicView.initViews();
         dynamicView.setTitle(getString(ResourceIds.getStringId("gc_title_itr_dynamic")));
         view = dynamicView;
      } else if ("GAMECIRCLE".equals(key)) {//topic view
         TopicView topicView = (TopicView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_topic"), null);
         topicView.bindActivity(CommunityActivity.this);
         topicView.initViews();
         topicView.setTitle(getString(ResourceIds.getStringId("gc_title_itr_topic")));
         view = topicView;
      } else if ("ACHIEVEMENT".equals(key)) {//achievement view
         AchievementView achievementView = (AchievementView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_achievement"), null);
         achievementView.bindActivity(CommunityActivity.this);
         achievementView.initViews();
         achievementView.setTitle(getString(ResourceIds.getStringId("gc_title_itr_achievement")));
         view = achievementView;
      } else if ("CHALLENGER".equals(key)) {//challenge view
         ChallengeView challengeView = (ChallengeView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_challenge"), null);
         challengeView.bindActivity(CommunityActivity.this);
         challengeView.initViews();
         challengeView.setTitle(getString(ResourceIds.getStringId("gc_title_itr_challenge")));
         view = challengeView;
      } else if ("LEADERBOARD_CATEGORY".equals(key)) {//leaderboard category view
         LeaderboardView leaderboardView = (LeaderboardView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_leaderboard"), null);
         leaderboardView.bindActivity(CommunityActivity.this);
         leaderboardView.setupCategories(leaderboardCategories);
         leaderboardView.setTitle(getString(ResourceIds.getStringId("gc_title_itr_leaderboard")));
         view = leaderboardView;
      } else if ("LEADERBOARD_SCORE".equals(key)) {//leaderboard score view
         ScoreView scoreView = (ScoreView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_score"), null);
         scoreView.bindActivity(CommunityActivity.this);
         scoreView.loadDefault();
         scoreView.setTitle(getString(ResourceIds.getStringId("gc_title_itr_leaderboard")));
         view = scoreView;
      } else if ("MESSAGE".equals(key)) {//message view
         MessageView messageView = (MessageView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_message"), null);
         messageView.bindActivity(CommunityActivity.this);
         messageView.initialize();
         messageView.setTitle(getString(ResourceIds.getStringId("gc_title_user_message")));
         view = messageView;
      } else if ("USERGAME".equals(key)) {//user game view
         UserGameView userGameView = (UserGameView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_user_game"), null);
         userGameView.bindActivity(CommunityActivity.this);
         userGameView.initViews();
         userGameView.setTitle(getString(ResourceIds.getStringId("gc_title_user_game")));
         view = userGameView;
      } else if ("FRIEND".equals(key)) {//user friend view
         UserFriendView userFriendView = (UserFriendView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_user_friend"), null);
         userFriendView.bindActivity(CommunityActivity.this);
         userFriendView.initViews();
         userFriendView.setTitle(getString(ResourceIds.getStringId("gc_title_user_friend")));
         view = userFriendView;
      } else if ("GAMEMASTER".equals(key)) {//user master view
         MasterView masterView = (MasterView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_master"), null);
         masterView.bindActivity(CommunityActivity.this);
         masterView.initialize();
         masterView.setTitle(getString(ResourceIds.getStringId("gc_title_user_master")));
         view = masterView;
      } else if ("USERMEDAL".equals(key)) {//user medal view
         MedalView medalView = (MedalView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_medal"), null);
         medalView.bindActivity(CommunityActivity.this);
         medalView.showAllMedals();
         medalView.setTitle(getString(ResourceIds.getStringId("gc_title_user_medal")));
         view = medalView;
      } else if ("USERACCOUNT".equals(key)) {//user profile view
         ProfileView profileView = (ProfileView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_profile"), null);
         profileView.bindActivity(CommunityActivity.this);
         profileView.initialize();
         profileView.setTitle(getString(ResourceIds.getStringId("gc_title_user_profile")));
         view = profileView;
      } else if ("GAMEBRAND".equals(key)) {//game list view
         // The game list keys share one layout and class and differ only in the initGames argument
         // and title.
         GameListView gameListView = (GameListView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_game_list"), null);
         gameListView.bindActivity(CommunityActivity.this);
         gameListView.initGames(4);
         gameListView.setTitle(getString(ResourceIds.getStringId("gc_title_game_brand")));
         view = gameListView;
      } else if ("FRIENDGAME".equals(key)) {//friend game list view
         GameListView gameListView = (GameListView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_game_list"), null);
         gameListView.bindActivity(CommunityActivity.this);
         gameListView.initGames(2);
         gameListView.setTitle(getString(ResourceIds.getStringId("gc_title_game_friend")));
         view = gameListView;
      } else if ("GUESSUSERLOVE".equals(key)) {//guess user love game list view
         GameListView gameListView = (GameListView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_game_list"), null);
         gameListView.bindActivity(CommunityActivity.this);
         gameListView.initGames(6);
         gameListView.setTitle(getString(ResourceIds.getStringId("gc_title_game_guess")));
         view = gameListView;
      } else if ("USERLOVE".equals(key)) {//user love game list view
         GameListView gameListView = (GameListView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_game_list"), null);
         gameListView.bindActivity(CommunityActivity.this);
         gameListView.initGames(3);
         gameListView.setTitle(getString(ResourceIds.getStringId("gc_title_game_lovest")));
         view = gameListView;
      } else if ("NEWGAME".equals(key)) {//new game list view
         GameListView gameListView = (GameListView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_game_list"), null);
         gameListView.bindActivity(CommunityActivity.this);
         gameListView.initGames(5);
         gameListView.setTitle(getString(ResourceIds.getStringId("gc_title_game_newest")));
         view = gameListView;
      } else if ("GAMERECOMMEND".equals(key)) {//typical game list view
         GameListView gameListView = (GameListView) inflater2.inflate(ResourceIds.getLayoutId("gc_view_game_list"), null);
         gameListView.bindActivity(CommunityActivity.this);
         gameListView.initGames(7);
         gameListView.setTitle(getString(ResourceIds.getStringId("gc_title_game_typical")));
         view = gameListView;
      }

      //cache dynamic view
      if (view != null) {
         view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
         // Creating a view also counts as a popup request for its tab, so it may open the popup.
         showPopupForTab(tabOf(key));
         // Replaces any earlier cached view for the same key.
         viewCache.put(key, view);
      }
      return view;
   }

   public final void showFunction(final String key) {
      // Dismissing resets the count so the next request for a tab shows the popup again.
      if (popupWindow.isShowing()) {
         popupWindow.dismiss();
         popupToggleCount = 0;
      }

      // GAMESHARE only opens a dialog and changes no tab, cache entry or tab key.
      if("GAMESHARE".equals(key)) {
         ShareCategoryDialog dialog = new ShareCategoryDialog(this);
         dialog.buildCategoryView();
         dialog.setGameId(getUserToken());
         dialog.show(this );
      } else {
         if ("LEADERBOARD".equals(key)) {//fetch leaderboard categories
            showLeaderboard();
         } else {//function view: display dynamic view
            ModuleItem item = GameCacheDatabase.getInstance(this).findModule(key);

            BaseView targetView = (BaseView) viewCache.get(key);
            // A new view gets one popup request from createView and a second just below, so for
            // the same tab the second one does not reopen the popup. A cached view is refreshed
            // and gets only the request below.
            if (targetView == null) {
               targetView = (BaseView) createView(key);
            } else {
               // update view data
               targetView.refresh();
            }

            //show popup
            showPopupForTab(tabOf(key));

            //update container and refresh cache tab key
            lastTab = currentTab;
            // The key of the module found for this function picks the tab: USERHOME goes to 1, any
            // other found module to 2, and INTERACTION or no module to 0. lastTab was set just
            // above to the tab shown before this switch. The target container is emptied first,
            // since it holds one view at a time.
            if (item != null && !"INTERACTION".equals(item.getKey())) {
               if ("USERHOME".equals(item.getKey())) {
                  currentTab = 1;
                  personalContainer.removeAllViews();
                  personalContainer.addView(targetView);
               } else {
                  currentTab = 2;
                  gameContainer.removeAllViews();
                  gameContainer.addView(targetView);
               }
            } else {
               currentTab = 0;
               interactionContainer.removeAllViews();
               interactionContainer.addView(targetView);
            }
            //whether need switch view
            if (lastTab != currentTab) {
               tabKeys.put(currentTab, key);
               flipLayout.showTab(currentTab);
            } else {
               tabKeys.put(currentTab, key);
            }

            //clear data on last cache view
            final BaseView lastView = (BaseView) viewCache.get(tabKeys.get(lastTab));
            // Nothing to clear when the previous tab's key has no cached view.
            if (lastView == null) {
               return;
            }
            if (!"GAMESHARE".equals(key) && lastTab == currentTab && !key.equals(tabKeys.get(lastTab))) {
               lastView.clearData();
            }
         }
      }
   }

   @Override
   public boolean dispatchTouchEvent(final MotionEvent event) {
      boolean result;
      // Splits the width into thirds with integer division. With a width of 480 each third is 160,
      // so an x of exactly 0, 160, 320, or 480 and above falls in no third and resets the count.
      // Both paths dispatch the event normally.
      int target = screenWidth / 3;
      for (int i = 0; i < 3; i++) {
         if (event.getX() > i * target && event.getX() < (i + 1) * target) {
            result = super.dispatchTouchEvent(event);
            return result;
         }
      }

      popupToggleCount = 0;

      result = super.dispatchTouchEvent(event);
      return result;
   }

   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean result = true;
        switch (keyCode) {
        // MENU toggles the popup: dismissing resets the count, so the next MENU press shows it
        // again. Both handled keys are consumed by returning true.
        case KeyEvent.KEYCODE_MENU: {

           if (popupWindow.isShowing()) {
              popupWindow.dismiss();
              popupToggleCount = 0;
           } else {
              // show popup menu
              showPopupForTab(currentTab);
           }
        }
           break;

        case KeyEvent.KEYCODE_BACK: {
           if (popupWindow.isShowing()) {
              popupWindow.dismiss();
              popupToggleCount = 0;
           } else {
              // With no popup open, BACK ends through finishAll instead of the default back
              // handling.
              finishAll();
           }
        }
           break;

        default:
           result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

   @Override
    protected final void refreshLayout() {
       super.refreshLayout();

       // Children are detached before initViews looks the containers up again, then re-added
       // afterwards, so the same view objects survive the re-layout. A view still attached to one
       // parent cannot be added to another.
       View targetView = interactionContainer.getChildAt(0);
       View userView = personalContainer.getChildAt(0);
       View gameView = gameContainer.getChildAt(0);

       interactionContainer.removeAllViews();
       personalContainer.removeAllViews();
       gameContainer.removeAllViews();

       initViews();

       if (targetView != null) {
          interactionContainer.addView(targetView);
       }
       if (userView != null) {
          personalContainer.addView(userView);
       }
       if (gameView != null) {
          gameContainer.addView(gameView);
       }

       funcMenu.selectTab(currentTab);
       flipLayout.showTab(currentTab);

       // Dismiss and reset, then request again for lastTab. The reset makes that call count 1, so
       // the popup reopens in the new layout.
       if (popupWindow.isShowing()) {
          popupWindow.dismiss();
          popupToggleCount = 0;

          showPopupForTab(lastTab);
       }
    }

   @Override
    protected final void relayout() {
       super.relayout();
    }

   /**
    * Reloads the data of the view shown on the current tab.
    */
   public final void refresh() {
      // The key is null when the tab was never filled; HashMap then returns null and nothing
      // loads.
      String key = (String) tabKeys.get(currentTab);
      if (viewCache.get(key) != null) {
         ((BaseView) viewCache.get(key)).loadData();
      }
   }

   /**
    * Releases the cached views and data.
    */
   @Override
   public final void releaseResources() {
      // These maps are static, so clearing them affects every instance, not just this one.
      menuItemMap.clear();
      viewCache.clear();
      tabKeys.clear();

      leaderboardCategories.clear();

      //release cached views
      BaseView targetView = (BaseView) interactionContainer.getChildAt(0);
      if (targetView != null) {
         interactionContainer.removeAllViews();
         targetView.clearData();
      }
      BaseView userView = (BaseView) personalContainer.getChildAt(0);
      if (userView != null) {
         personalContainer.removeAllViews();
         userView.clearData();
      }
      BaseView gameView = (BaseView) gameContainer.getChildAt(0);
      if (gameView != null) {
         gameContainer.removeAllViews();
         gameView.clearData();
      }
    }

   public final List getLeaderboardCategories() {
      return leaderboardCategories;
   }

   @Override
   public void onResume() {
      super.onResume();

      String key = (String) tabKeys.get(currentTab);
      BaseView childView = (BaseView) viewCache.get(key);
      if(childView != null) { // resume on destroy view and refresh
         childView.onDestroy();
         childView.refresh();
      }

      List cachedScores = GameCacheDatabase.getInstance(this).listScores();
      // Saved data is deleted before the sync thread starts, so from then on the scores exist only
      // in the list handed to PendingSyncThread. This runs on every resume that finds saved
      // scores.
      if (cachedScores != null && !cachedScores.isEmpty()) {
         GameCacheDatabase.getInstance(this).deleteAllSavedData();
         PendingSyncThread pendingSyncThread = new PendingSyncThread(this, cachedScores);
         pendingSyncThread.start();
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
      CommunityManager.getInstance().setRetry(true);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();

      // Cancelling stops the repeating refresh task. The fields are nulled so a second call does
      // nothing.
      if (refreshTimer != null) {
         refreshTimer.cancel();
         refreshTimer = null;
      }
      if (advertisement != null) {
         advertisement.hide();
         advertisement = null;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only these result codes refresh the current tab's view; all others are ignored.
      if (resultCode == 10
            || resultCode == 5
               || resultCode == 2) {
         String key = (String) tabKeys.get(currentTab);
         if (viewCache.get(key) != null) {
            ((BaseView) viewCache.get(key)).refresh();
         }
      }
   }
}
