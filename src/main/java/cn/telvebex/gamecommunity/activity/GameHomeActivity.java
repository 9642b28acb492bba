/*
 * Shows one game's header (icon, name, user count and achievement count) above a single ListView
 * that switches among four tabs: dynamics, leaderboard, achievements and topics. Each tab has its
 * own list, adapter and loading flag. The load methods set that flag and pass a callback to the
 * remote request, and the static helpers reset it. Scroll events drive paging: they compare the
 * last visible row with the adapter count and ask for page + 1 while page is below pageCount.
 * onCreate reads gameId and gameName from the intent before initViews and loadGameInfo use them.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.AchievementPlayerAdapter;
import cn.telvebex.gamecommunity.adapter.MovementAdapter;
import cn.telvebex.gamecommunity.adapter.ScoreListAdapter;
import cn.telvebex.gamecommunity.adapter.TopicAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.social.Movement;
import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.PageRequest;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 此Activity界面用来显示某款游戏的基本信息以及相关的动态、排行、徽章、帖子等社区新鲜事
 */
public class GameHomeActivity extends BaseActivity implements OnScrollListener {
	LinearLayout gameInfoLayout;
	LinearLayout progressLayout;
	ImageView gameIcon;
	TextView gameNameText;
	TextView userNumText;
	TextView achievementNumText;
	private TabView tabView;
	ListView gameListView;

	String gameId;
	private String gameName;
	/**
	 * Selected tab, 0 to 3, in the order the tabs are set in initViews; every switch in this class
	 * branches on it and does nothing for other values.
	 */
	int tabIndex = 0;
	/**
	 * Built in onCreate from gameId and used only by loadLeaderboard; it stays null when the
	 * activity has no intent.
	 */
	private PageRequest pageRequest;

	MovementAdapter dynamicAdapter;
	ScoreListAdapter leaderboardAdapter;
	AchievementPlayerAdapter achievementAdapter;
	TopicAdapter topicAdapter;

	/**
	 * One flag per tab, true from a load call until the matching reset helper runs; switchTab and
	 * loadMoreIfNeeded check it so they don't start a second request for the same tab.
	 */
	boolean dynamicLoading = false;
	boolean leaderboardLoading = false;
	boolean achievementLoading = false;
	boolean topicLoading = false;

	/**
	 * Backing lists handed to the adapters in switchTab. They survive refreshLayout, which builds
	 * new adapters, and are emptied by switchTab before a first-page load and by releaseResources.
	 */
	List dynamicList = new ArrayList();
	List leaderboardList = new ArrayList();
	List achievementList = new ArrayList();
	List topicList = new ArrayList();

	/**
	 * 切换到当前选中的Tab，数据未在加载中时重新加载首页数据
	 */
	static void switchTab(GameHomeActivity activity) {
		// The first pass binds the chosen tab's list and adapter to the shared ListView and drops
		// the other three adapters' caches. Only the achievement and topic tabs get an item click
		// listener; the others set it to null so a listener from the previous tab does not carry
		// over.
		switch (activity.tabIndex) {
		case 0:
			activity.dynamicAdapter.setMovements(activity.dynamicList);
			activity.gameListView.setAdapter(activity.dynamicAdapter);
			activity.gameListView.setOnItemClickListener(null);
			activity.achievementAdapter.clearCache();
			activity.leaderboardAdapter.clearCache();
			activity.topicAdapter.clearCache();
			break;
		case 1:
			activity.leaderboardAdapter.setItems(activity.leaderboardList);
			activity.gameListView.setAdapter(activity.leaderboardAdapter);
			activity.gameListView.setOnItemClickListener(null);
			activity.achievementAdapter.clearCache();
			activity.dynamicAdapter.clearCache();
			activity.topicAdapter.clearCache();
			break;
		case 2:
			activity.achievementAdapter.setPlayers(activity.achievementList);
			activity.gameListView.setAdapter(activity.achievementAdapter);
			activity.gameListView.setOnItemClickListener(new UserItemClickListener(activity));
			activity.leaderboardAdapter.clearCache();
			activity.dynamicAdapter.clearCache();
			activity.topicAdapter.clearCache();
			break;
		case 3:
			activity.topicAdapter.setTopics(activity.topicList);
			activity.gameListView.setAdapter(activity.topicAdapter);
			activity.gameListView.setOnItemClickListener(new TopicalReplyItemClickListener(activity));
			activity.achievementAdapter.clearCache();
			activity.dynamicAdapter.clearCache();
			activity.leaderboardAdapter.clearCache();
			break;
		}
		// The second pass reloads page 1 for the chosen tab, emptying and redrawing the list first
		// so stale rows from an earlier visit don't show. If that tab is still loading, the switch
		// only rebinds and leaves the running request to fill the list.
		switch (activity.tabIndex) {
		case 0:
			if (!activity.dynamicLoading) {
				activity.dynamicList.clear();
				activity.dynamicAdapter.setEmpty(false);
				activity.dynamicAdapter.notifyDataSetChanged();
				activity.loadDynamic(1);
			}
			break;
		case 1:
			if (!activity.leaderboardLoading) {
				activity.leaderboardList.clear();
				activity.leaderboardAdapter.setEmpty(false);
				activity.leaderboardAdapter.notifyDataSetChanged();
				activity.loadLeaderboard(1);
			}
			break;
		case 2:
			if (!activity.achievementLoading) {
				activity.achievementList.clear();
				activity.achievementAdapter.setEmpty(false);
				activity.achievementAdapter.notifyDataSetChanged();
				activity.loadAchievements(1);
			}
			break;
		case 3:
			if (!activity.topicLoading) {
				activity.topicList.clear();
				activity.topicAdapter.setEmpty(false);
				activity.topicAdapter.notifyDataSetChanged();
				activity.loadTopics(1);
			}
			break;
		}
	}

	/**
	 * 显示游戏详细信息
	 */
	static void showGameInfo(GameHomeActivity activity, Game game) {
		// A null game leaves the progress layout showing and the info layout hidden, as
		// loadGameInfo left them.
		if (game != null) {
			// 进度条提示结束
			activity.progressLayout.setVisibility(View.GONE);
			activity.gameInfoLayout.setVisibility(View.VISIBLE);
			activity.gameNameText.setText(game.getGameName());
			// The format strings come from resources and each receives the count as its only
			// argument.
			activity.userNumText.setText(String.format(
					activity.getString(ResourceIds.getStringId("gc_game_user_num")),
					game.getUserNum()));
			activity.achievementNumText.setText(String.format(
					activity.getString(ResourceIds.getStringId("gc_game_achievement_num")),
					game.getAchievementNum()));
		}
	}

	/**
	 * Resets dynamicLoading, the flag loadDynamic sets, so the dynamics tab can load again.
	 */
	static void finishTopicalLoading(GameHomeActivity activity) {
		activity.dynamicLoading = false;
	}

	static void finishHighScoreLoading(GameHomeActivity activity) {
		activity.leaderboardLoading = false;
	}

	static void clearAchievementLoading(GameHomeActivity activity) {
		activity.achievementLoading = false;
	}

	static void clearTopicLoading(GameHomeActivity activity) {
		activity.topicLoading = false;
	}

	/**
	 * 载入更多动态数据
	 */
	private void loadDynamic(int page) {
		// The flag is set before the request so that a scroll event during the call cannot request
		// the same page again.
		dynamicLoading = true;
		Movement.loadGameMovements(gameId, page, new TopicalListCallback(
				GameHomeActivity.this));
	}

	/**
	 * 载入更多排行数据
	 */
	final void loadLeaderboard(int page) {
		leaderboardLoading = true;
		// Uses pageRequest rather than gameId, so the leaderboard request carries whatever
		// onCreate put into that object.
		HighScore.requestHighScores(pageRequest, page,
				new TopicalPageCallback(this));
	}

	/**
	 * 载入更多徽章数据
	 */
	final void loadAchievements(int page) {
		achievementLoading = true;
		Achievement.fetchAchievementList(gameId, false, page, new GameListCallback(GameHomeActivity.this));
	}

	/**
	 * 载入更多帖子数据
	 */
	final void loadTopics(int page) {
		topicLoading = true;
		Topical.requestTopicalList(gameId, page, new PagedGameListCallback(GameHomeActivity.this));
	}

	/**
	 * 自适应屏幕初始化游戏信息以及动态，排行，徽章和帖子等子界面
	 */
	private void initViews() {
		// 以下为游戏基本信息界面
		gameInfoLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlGameInfo"));
		progressLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlProgress"));
		gameIcon = (ImageView) findViewById(ResourceIds
				.getIdResId("gcIvGameIcon"));
		// 设置游戏icon默认背景图
		gameIcon.setBackgroundResource(Constants.gameDefaultIconRes);
		gameNameText = (TextView) findViewById(ResourceIds
				.getIdResId("gcTvGameName"));
		userNumText = (TextView) findViewById(ResourceIds
				.getIdResId("gcTvUserNum"));
		achievementNumText = (TextView) findViewById(ResourceIds
				.getIdResId("gcTvAchievementNum"));
		// The name from the intent shows at once; showGameInfo later replaces it with the fetched
		// game's name.
		gameNameText.setText(gameName);

		// 以下为动态，排行，徽章和帖子
		gameListView = (ListView) findViewById(ResourceIds
				.getIdResId("gcLvInfo"));
		// One scroll listener serves every tab, because the tabs share this ListView and only the
		// adapter changes.
		gameListView.setOnScrollListener(this);
		// 不显示EventItem的监听
		gameListView.setOnItemClickListener(null);
		gameListView.setOnItemLongClickListener(null);
		// The adapters are rebuilt on every initViews call, including the one from refreshLayout;
		// the data lists are kept, and switchTab binds them again.
		dynamicAdapter = new MovementAdapter(GameHomeActivity.this);
		leaderboardAdapter = new ScoreListAdapter(GameHomeActivity.this);
		achievementAdapter = new AchievementPlayerAdapter(GameHomeActivity.this);
		topicAdapter = new TopicAdapter(GameHomeActivity.this);

		tabView = (TabView) findViewById(ResourceIds
				.getIdResId("gcTabView"));
		tabView.setTabs(new int[] { ResourceIds
				.getStringId("gc_game_tab_dynamic"), ResourceIds
				.getStringId("gc_game_tab_leaderboard"), ResourceIds
				.getStringId("gc_game_tab_achievement"), ResourceIds
				.getStringId("gc_game_tab_topic") });
		// The tab positions here must match the case numbers used for tabIndex.
		tabView.setTabClickListener(0, new TabZeroClickListener(GameHomeActivity.this));
		tabView.setTabClickListener(1, new TabOneClickListener(GameHomeActivity.this));
		tabView.setTabClickListener(2, new TabTwoClickListener(GameHomeActivity.this));
		tabView.setTabClickListener(3, new GameHomeTabClickListener(GameHomeActivity.this));
		// Selects the stored tabIndex, so a refreshLayout keeps the user on the same tab.
		tabView.selectTab(tabIndex);
	}

	/**
	 * 读取游戏基本信息
	 */
	private void loadGameInfo() {
		// 从本地数据库获取游戏的基本信息
		Game game = GameCacheDatabase.getInstance(this).findGame(gameId);
		// The cached copy, if any, supplies the icon right away and is also handed to
		// GameDetailCallback along with the remote request.
		if (game != null) {
			// 显示Icon
			Game.showGameImage(this, game, gameIcon);
		}
		// 界面不显示游戏具体信息，只是进度条提示
		gameInfoLayout.setVisibility(View.GONE);
		// The header shows only the progress layout until showGameInfo receives a non-null game.
		progressLayout.setVisibility(View.VISIBLE);
		Game.loadGameInfo(gameId, new GameDetailCallback(GameHomeActivity.this, game));
	}

	// 动态、排行、徽章和帖子共用一个ListView，只是切换Adapter
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires only when every row fits on screen, for example 5 rows with 5 visible, where
		// scrolling may never reach the idle path. totalItemCount > 1 skips an empty list and a
		// one-row list.
		if (visibleItemCount == totalItemCount && totalItemCount > 1) {
			lastVisibleItem = view.getLastVisiblePosition();
			loadMoreIfNeeded();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Image loading pauses while the list moves and resumes on idle. Idle is also when the end
		// of the list is checked for paging.
		case OnScrollListener.SCROLL_STATE_FLING:
			updateLoadingState(true);
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			updateLoadingState(false);
			lastVisibleItem = view.getLastVisiblePosition();
			loadMoreIfNeeded();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			updateLoadingState(true);
			break;
		}
	}

	/**
	 * 更新列表图片Loading状态
	 * 
	 * @param disabled
	 *            true，关闭图片Loading；false，打开图片Loading
	 */
	private void updateLoadingState(boolean disabled) {
		// Acts only on the current tab's adapter; the other adapters keep their last setting. On
		// re-enable, notifyDataSetChanged redraws the visible rows so their images load.
		switch (tabIndex) {
		case 0:
			dynamicAdapter.setImageLoadingDisabled(disabled);
			if (!disabled)
				dynamicAdapter.notifyDataSetChanged();
			break;
		case 1:
			leaderboardAdapter.setImageLoadingDisabled(disabled);
			if (!disabled)
				leaderboardAdapter.notifyDataSetChanged();
			break;
		case 2:
			achievementAdapter.setImageLoadingDisabled(disabled);
			if (!disabled)
				achievementAdapter.notifyDataSetChanged();
			break;
		case 3:
			topicAdapter.setImageLoadingDisabled(disabled);
			if (!disabled)
				topicAdapter.notifyDataSetChanged();
			break;
		}
	}

	private void loadMoreIfNeeded() {
		// page and pageCount are shared by all four tabs. Example: on the leaderboard tab with
		// page 1, pageCount 3 and 10 rows, lastVisibleItem 9 equals getCount() - 1, so
		// loadLeaderboard(2) runs; at page 3 the method returns at once.
		if (page >= pageCount)
			return;
		switch (tabIndex) {
		case 0:
			// Each case requires that no load is running, that the last visible row is the
			// adapter's last index and that the list is non-empty, so an empty first page never
			// triggers paging.
			if (!dynamicLoading && dynamicAdapter != null
					&& lastVisibleItem != -1
					&& lastVisibleItem == dynamicAdapter.getCount() - 1
					&& dynamicList.size() > 0) {
				loadDynamic(page + 1);
			}
			break;
		case 1:
			if (!leaderboardLoading && leaderboardAdapter != null
					&& lastVisibleItem != -1
					&& lastVisibleItem == leaderboardAdapter.getCount() - 1
					&& leaderboardList.size() > 0) {
				loadLeaderboard(page + 1);
			}
			break;
		case 2:
			if (!achievementLoading && achievementAdapter != null
					&& lastVisibleItem != -1
					&& lastVisibleItem == achievementAdapter.getCount() - 1
					&& achievementList.size() > 0) {
				loadAchievements(page+1);
			}
			break;
		case 3:
			if (!topicLoading && topicAdapter != null && lastVisibleItem != -1
					&& lastVisibleItem == topicAdapter.getCount() - 1
					&& topicList.size() > 0) {
				loadTopics(page+1);
			}
			break;
		}
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		// The tabs are removed before initViews calls setTabs and attaches the four listeners
		// again.
		tabView.removeTabs();
		initViews();
		loadGameInfo();
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	public final void releaseResources() {
		// 释放内存
		achievementList.clear();
		dynamicList.clear();
		leaderboardList.clear();
		topicList.clear();
		achievementAdapter.clearCache();
		dynamicAdapter.clearCache();
		leaderboardAdapter.clearCache();
		topicAdapter.clearCache();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.getLayoutId("gc_activity_game_home"));
		Intent intent = getIntent();
		if (intent != null) {
			// gameId and gameName stay null when there is no intent.
			gameId = intent.getStringExtra("gameId");
			gameName = intent.getStringExtra("gameName");
			// 初始化Leaderboard模块的Request
			pageRequest = new PageRequest(gameId, "0", 0, 0);
		}

		initTitleBar(getString(ResourceIds
				.getStringId("gc_game_title_home")));
		initViews();
		loadGameInfo();
	}
}
