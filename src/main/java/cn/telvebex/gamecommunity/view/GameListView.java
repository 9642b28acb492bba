/*
 * Shows one game list, chosen by gameType, in a ListView backed by GameListAdapter. initGames must
 * run first: it stores the type, binds the adapter to the games list and calls loadData. loadData
 * shows cached games from GameCacheDatabase or else calls refresh, which clears that cache and
 * requests the list through Game.loadGameList. Scroll events only switch image loading on and off;
 * none of them starts a request.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.GameListAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.GameNames;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class GameListView extends BaseView implements OnScrollListener {
	int				gameType= 0;
	/**
	 * Set in refresh before the request; while it is true, further refresh calls do nothing.
	 */
	boolean loading = false;
	GameListAdapter	gameAdapter;
	List			games	= new ArrayList();
    private ListView gameList;

	public GameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void initGames(int gameType) {
		this.gameType = gameType;
		gameAdapter = new GameListAdapter(activity);
		gameAdapter.setMode(this.gameType);
		// The adapter gets the games field, which loadData and refresh clear and refill in place
		// without replacing it.
		gameAdapter.setItems(games);
		gameList = (ListView) findViewById(ResourceIds.getIdResId("gcLvGames"));
		gameList.setAdapter(gameAdapter);
		gameList.setOnScrollListener(this);
		gameList.setOnItemClickListener(new GameListItemClickListener(this));
		loadData();
	}
	
	@Override
	public final void loadData() {
		List data = GameCacheDatabase.getInstance(activity).listGames(gameType);
		if (data != null && !data.isEmpty()) {
			loadSettings(activity, GameNames.gameName(gameType));
			games.clear();
			games.addAll(data);
			gameAdapter.setEmpty(true);
			// The footer shows only while cacheSize is below cacheCount, e.g. 1 of 2.
			gameAdapter.setHasFooter(cacheSize < cacheCount);
			gameAdapter.notifyDataSetChanged();
		} else {
		    refresh();
		}
	}
	
	@Override
	public final void refresh() {
		// Skipping while a request is pending keeps a second list request from starting.
		if (!loading) {
            // 清空数据，隐藏更多
			GameCacheDatabase.getInstance(activity).deleteGamesByCacheType(gameType);
			GameCacheDatabase.getInstance(activity).deleteListStatusByKey(GameNames.gameName(gameType));
			games.clear();
			gameAdapter.setEmpty(false);
			gameAdapter.notifyDataSetChanged();
            // 重新加载
            loading = true;
            Game.loadGameList(gameType, new GameListCallback(this));
        }
	}
	
	@Override
	public final void clearData() {
		games.clear();
		gameAdapter.clearCache();
	}

	/**
	 * Scroll position is not used here; only scroll state matters.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
		    // On stop, images are allowed again and rows are rebound so the visible ones can load
		    // them.
		    gameAdapter.setImageLoadingDisabled(false);
		    gameAdapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		    gameAdapter.setImageLoadingDisabled(true);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		    gameAdapter.setImageLoadingDisabled(true);
			break;
		}
	}

}
