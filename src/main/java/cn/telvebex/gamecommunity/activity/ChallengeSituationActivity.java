/*
 * Shows the standing of one challenge, choosing its adapter by challenge type. Type 1 uses
 * SituationListAdapter and the 1-vs-n title; any other type, including the default 5 when the
 * intent has none, uses LeaderboardAdapter2 and the arena title. The situations list is bound to
 * whichever adapter was chosen, then ChallengeUser.fetchChallengeSituation is asked to fill it
 * through a ChallengeSituationCallback.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.adapter.LeaderboardAdapter2;
import cn.telvebex.gamecommunity.adapter.SituationListAdapter;
import cn.telvebex.gamecommunity.social.ChallengeUser;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战赛战况页面
 */
public class ChallengeSituationActivity extends BaseActivity {

	private String challengeId;
	private int challengeType;

	private ListView listView;

	CommunityListAdapter adapter;
	List situations = new ArrayList();
	private boolean loading = false;

	private void initViews() {
		listView = (ListView) findViewById(ResourceIds
				.getIdResId("gcLvSituations"));
		// The adapter must already exist, so onCreate creates it before calling this; the type
		// decides which cast and setter apply.
		if (challengeType == 1) {
			((SituationListAdapter) adapter).setSituations(situations);
		} else {
			((LeaderboardAdapter2) adapter).setItems(situations);
		}
		listView.setAdapter(adapter);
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
		situations.clear();
		adapter.clearCache();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//本句的作用是没有标题栏但是有顶部状态栏
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds
				.getLayoutId("gc_activity_challenge_situation"));
		if (getIntent() != null) {
			challengeId = getIntent().getStringExtra("challengeId");
			// A missing type falls back to 5, which takes the arena branch below.
			challengeType = getIntent().getIntExtra("challengeType", 5);
		}
		if (challengeType == 1) {
			adapter = new SituationListAdapter(this);
			initTitleBar(getString(ResourceIds
					.getStringId("gc_challenge_title_1vn")));
		} else {
			adapter = new LeaderboardAdapter2(this);
			initTitleBar(getString(ResourceIds
					.getStringId("gc_challenge_title_arena")));
		}
		initViews();
		if (!loading) {
			// The list is emptied before the fetch so a new result never mixes with old rows.
			situations.clear();
			adapter.setEmpty(false);
			adapter.notifyDataSetChanged();
			situations.clear();
			ChallengeUser.fetchChallengeSituation(challengeId,
					new ChallengeSituationCallback(this));
		}

	}
}
