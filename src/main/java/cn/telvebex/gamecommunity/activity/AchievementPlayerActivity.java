/*
 * Lists the users who have earned one achievement, loading them page by page as the list is
 * scrolled. onCreate reads the achievement id, fills the header (title, score, description, icon)
 * from the local GameCacheDatabase cache, then loads page 1 through
 * Achievement.fetchAchievementPageLarge with an AchievementPlayerCallback. The page, pageCount and
 * lastVisibleItem fields inherited from BaseActivity, together with the loading flag, decide when
 * the next page is asked for. Scroll events record the last visible row, and loadMoreIfNeeded
 * requests page + 1 only when no load is running and that row is the adapter's last;
 * completeIfNeed clears the flag when a load ends.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.AchievementPlayerAdapter;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得某种等级成就的用户列表
 */
public class AchievementPlayerActivity extends BaseActivity implements
		OnScrollListener {

	private String achievementId;

	private ImageView iconView;
	private TextView nameView;
	private TextView feintView;
	private TextView descView;
	private ListView listView;

	AchievementPlayerAdapter adapter;
	List players = new ArrayList();
	boolean loading = false;

	/**
	 * Resets the loading guard; until it runs, loadMoreIfNeeded requests nothing more.
	 */
	final void completeIfNeed() {
		loading = false;
	}

	private void loadPlayers(int page) {
		// Set before the request so scroll events arriving while a page is in flight do not ask
		// for it again.
		loading = true;
		Achievement.fetchAchievementPageLarge(achievementId, page,
				new AchievementPlayerCallback(this));
	}

	private void initViews() {
		iconView = (ImageView) findViewById(ResourceIds
				.getIdResId("gcAchievementIcon"));
		iconView.setImageResource(ResourceIds.getDrawableId("gc_icon_open"));
		nameView = (TextView) findViewById(ResourceIds
				.getIdResId("gcTvAchievementName"));
		feintView = (TextView) findViewById(ResourceIds
				.getIdResId("gcTvAchievementFeint"));
		descView = (TextView) findViewById(ResourceIds
				.getIdResId("gcTvAchievementDesc"));
		adapter = new AchievementPlayerAdapter(this);
		adapter.setPlayers(players);
		listView = (ListView) findViewById(ResourceIds
				.getIdResId("gcLvUsers"));
		listView.setAdapter(adapter);
		// The activity listens to its own scrolling, which drives both deferred image loading and
		// paging.
		listView.setOnScrollListener(this);
	}

	private void loadMoreIfNeeded() {
		// Example: on page 1 of pageCount 3 with 20 rows in the adapter, a last visible position
		// of 19 requests page 2; position 18, a running load, or page 3 of 3 requests nothing. A
		// value of -1 is ListView's INVALID_POSITION, meaning no row is visible.
		if (!loading && page < pageCount && adapter != null && lastVisibleItem != -1) {
			if (lastVisibleItem == adapter.getCount() - 1) {
				// An empty player list means nothing has arrived yet, so no further page is asked
				// for.
				if (players.size() > 0) {
					loadPlayers(page + 1);
				}
			}
		}
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		initViews();
		adapter.setEmpty(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	public final void releaseResources() {
		players.clear();
		adapter.clearCache();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_achievement_player"));
		//设置标题
		initTitleBar(getString(ResourceIds.getStringId("gc_achievement_title_player")));
		Intent intent = getIntent();
		if (intent != null) {
			achievementId = intent.getStringExtra("achievementId");
		}
		initViews();
		Achievement achievement = GameCacheDatabase.getInstance(this)
				.findAchievement(achievementId);
		// The header comes only from the local cache; if the achievement is not cached, the header
		// views keep their layout defaults while the player list still loads.
		if (achievement != null) {
			nameView.setText(achievement.getTitle());
			feintView.setText(String.valueOf(achievement.getGamerScore()));
			descView.setText(achievement.getDescription());
			Achievement.showIcon(this, achievement, iconView);
		}
		if (!loading) {
			players.clear();
			adapter.setEmpty(false);
			adapter.notifyDataSetChanged();
			loadPlayers(1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// When every row fits on screen the list cannot be scrolled to an idle stop at its end, so
		// this check lets a short page still pull in the next one.
		if (visibleItemCount == totalItemCount && totalItemCount > 1) {
			lastVisibleItem = view.getLastVisiblePosition();
			loadMoreIfNeeded();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 停止的时候才加载图片
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Images load only once scrolling stops, and the idle point is also where paging is
			// checked.
			adapter.setImageLoadingDisabled(false);
			adapter.notifyDataSetChanged();
			lastVisibleItem = view.getLastVisiblePosition();
			loadMoreIfNeeded();
			break;
		// 当滚升或滚降时不加载图片
		case OnScrollListener.SCROLL_STATE_FLING:
			adapter.setImageLoadingDisabled(true);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.setImageLoadingDisabled(true);
			break;
		}
	}
}
