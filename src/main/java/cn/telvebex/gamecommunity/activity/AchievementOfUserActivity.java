/*
 * Shows the achievements a friend has earned in one game. onCreate reads the game id, friend id
 * and friend name from the launching intent, builds the list, and asks
 * Achievement.fetchFriendAchievementStatus to fill it through an AchievementListCallback. The
 * adapter is given the shared achievements list once, so whatever fills that list only needs to
 * notify the adapter. The loading flag guards against a second fetch, and finishLoading is the
 * only code here that sets it back to false.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.AchievementAdapter;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 某好友所获得的成就页面
 */
public class AchievementOfUserActivity extends BaseActivity {

	private String gameId;
	private String userId;// 好友ID
	private String userName;// 好友名称

	private ListView listView;

	AchievementAdapter adapter;
	List achievements = new ArrayList();
	boolean loading = false;

	/**
	 * Static helper that takes the activity explicitly; until it runs, onCreate will not start
	 * another fetch.
	 */
	static void finishLoading(AchievementOfUserActivity activity) {
		activity.loading = false;
	}

	private void initViews() {
		adapter = new AchievementAdapter(this);
		adapter.setAchievements(achievements);
		listView = (ListView) findViewById(ResourceIds
				.getIdResId("gcLvAchievements"));
		listView.setAdapter(adapter);
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		initViews();
		// Rebuilding the views reattaches the same achievements list, so items already loaded
		// survive the layout change.
		adapter.setEmpty(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	public final void releaseResources() {
		achievements.clear();
		adapter.clearCache();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds
				.getLayoutId("gc_activity_achievement_of_user"));

		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getStringExtra("userId");
			userName = intent.getStringExtra("userName");
			gameId = intent.getStringExtra("gameId");
			initViews();
		}

		initTitleBar(String.format(getString(ResourceIds
				.getStringId("gc_achievement_title_of_user")), userName));

		// The list is cleared before the request so old entries never mix with the new result, and
		// the flag is raised before the call so a pending fetch is not started twice.
		if (!loading) {
			achievements.clear();
			adapter.setEmpty(false);
			adapter.notifyDataSetChanged();
			loading = true;
			Achievement.fetchFriendAchievementStatus(gameId, userId,
					new AchievementListCallback(this));
		}

	}
}
