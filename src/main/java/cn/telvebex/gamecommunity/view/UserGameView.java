/*
 * A two-tab games screen in one ListView: tab 0 lists the user's games and any other tab the games
 * shared by friends. refresh shows cached games from GameCacheDatabase when there are any, else
 * calls loadData. loadData clears that tab's cache and list and starts a server request unless one
 * is already pending. Loading flags are set when a request starts and cleared through the static
 * reset methods, and no paging is done here.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.GameListAdapter;
import cn.telvebex.gamecommunity.adapter.UserGameAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.UserGame;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class UserGameView extends BaseView {

    ListView gameList;

    int currentTab = 0;
    UserGameAdapter myGamesAdapter;
    GameListAdapter friendGamesAdapter;
    List myGames = new ArrayList();
    List friendGames = new ArrayList();
    boolean loadingMyGames = false;
    boolean loadingFriendGames = false;


    public UserGameView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    static void resetLoadingMyGames(UserGameView view) {
        view.loadingMyGames = false;
    }

    static void resetLoadingFriendGames(UserGameView view) {
        view.loadingFriendGames = false;
    }

    /**
     * This must run before refresh or loadData, which use the two adapters it creates.
     */
    public final void initViews() {
        // 列表
        gameList = (ListView) findViewById(ResourceIds.getIdResId("gcLvGames"));
        myGamesAdapter = new UserGameAdapter(activity);
        friendGamesAdapter = new GameListAdapter(activity);
        friendGamesAdapter.setMode(1);

        // Tab
        TabView tabView = (TabView) findViewById(ResourceIds.getIdResId("gcTabView"));
        tabView.setTabsWithMargin(new int[] {
                        ResourceIds.getStringId("gc_game_tab_my"),
                        ResourceIds.getStringId("gc_game_tab_friend_shared")},
                true);
        tabView.setTabClickListener(0, new GameFirstTabClickListener(this));
        tabView.setTabClickListener(1, new GameSecondTabClickListener(this));
        tabView.selectTab(0);
    }

    /**
     * For tab 0, each cached game takes its category detail from the cached category with the same
     * product id. A game with no match keeps its detail, and with several matches the last one
     * wins. Example: a game with product id A and categories B then A gets the A category. Other
     * tabs read games stored under cache type 1.
     */
    @Override
    public final void refresh() {
        if (currentTab == 0) {
            List cacheGames = GameCacheDatabase.getInstance(context)
                    .listUserGames(gameKey);
            List cacheCats = GameCacheDatabase.getInstance(context)
                    .findGameCategories(gameKey);
            if (cacheGames != null && !cacheGames.isEmpty()) {
                UserGame game;
                Game category;
                for (int i = 0; i < cacheGames.size(); i++) {
                    game = (UserGame) cacheGames.get(i);
                    for (int j = 0; j < cacheCats.size(); j++) {
                        category = (Game) cacheCats.get(j);
                        if (game.getProductId().equals(category.getProductId())) {
                            game.detail = category;
                        }
                    }
                }
                myGames.clear();
                myGames.addAll(cacheGames);
                myGamesAdapter.setEmpty(true);
                myGamesAdapter.notifyDataSetChanged();
            } else {
                loadData();
            }
        } else {
            List cacheGames = GameCacheDatabase.getInstance(context)
                    .listGames(1);
            if (cacheGames != null && !cacheGames.isEmpty()) {
                friendGames.clear();
                friendGames.addAll(cacheGames);
                friendGamesAdapter.setEmpty(true);
                friendGamesAdapter.notifyDataSetChanged();
            } else {
                loadData();
            }
        }
    }

    /**
     * The cache and list are cleared before the pending check, so a call during a load still
     * empties them and only the new request is skipped.
     */
    @Override
    public final void loadData() {
        if (currentTab == 0) {
            GameCacheDatabase.getInstance(activity).deleteUserGamesByUser(gameKey);
            myGames.clear();
            myGamesAdapter.setEmpty(false);
            myGamesAdapter.notifyDataSetChanged();
            if (!loadingMyGames) {
                loadMyGames();
            }
        } else {
            GameCacheDatabase.getInstance(activity).deleteGamesByCacheType(1);
            friendGames.clear();
            friendGamesAdapter.setEmpty(false);
            friendGamesAdapter.notifyDataSetChanged();
            if (!loadingFriendGames) {
                loadFriendGames();
            }
        }
    }

    /**
     * Leaves the database cache and the loading flags as they are.
     */
    @Override
    public final void clearData() {
        myGames.clear();
        friendGames.clear();
        UserGameAdapter.clearCache();
        friendGamesAdapter.clearCache();
    }

    /**
     * The flag is set before the request, so loadData does not send a second one while this one is
     * pending.
     */
    private void loadMyGames() {
        loadingMyGames = true;
        UserGame.fetchUserGames(null, new GameListCallback2(this));
    }

    private void loadFriendGames() {
        loadingFriendGames = true;
        Game.loadUserGameList(new GameItemsCallback(this));
    }

}
