/*
 * Form for creating a challenge arena. onCreate reads an invited friend's id and name from the
 * intent. initViews then binds the name, try-count and players fields and fills the
 * challenge-type, try-time, honor, people and limits spinners from Constants and CommunityUtils
 * option lists. It also fills the game spinner from cached categories and attaches the listener
 * objects for type changes, creation, cancelling and touching the players field. onActivityResult
 * writes picked friends back into the players field, and refreshLayout saves every input, rebuilds
 * the views for the new layout and restores them.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.NumericKey;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.Iterator;
import java.util.List;

/**
 * 挑战赛－创建竞技场页面
 */
public class ChallengeCreateArenaActivity extends BaseActivity {

	private LinearLayout gameCrossLayout;

	private EditText playersEdit;

	EditText arenaNameEdit;
	EditText tryCountEdit;
	private Spinner challengeTypeSpinner;
	Spinner tryTimeSpinner;
	Spinner peopleSpinner;
	LinearLayout playerLimitsLayout;
	Spinner limitsSpinner;
	Spinner honorSpinner;
	Spinner gameCrossSpinner;
	LinearLayout playersLayout;
	LinearLayout honorLayout;
	LinearLayout peopleLayout;
	LinearLayout nameLayout;

	int pageIndex;

	/**
	 * Set from the launching intent, then replaced by the ids returned in onActivityResult.
	 */
	String userId2;// 邀请好友ID
	String userName;// 邀请好友名称

	private void initViews() {
		arenaNameEdit = (EditText) findViewById(ResourceIds
				.getIdResId("gcEdtArenaName"));
		// The default arena name formats the signed-in user's name into a string resource, so
		// CommunityManager must hold user info when this screen opens.
		arenaNameEdit.setText(String.format(getString(ResourceIds
				.getStringId("gc_challenge_arena_name")), CommunityManager
				.getInstance().getUserInfo().getUserName()));
		tryCountEdit = (EditText) findViewById(ResourceIds
				.getIdResId("gcEdtTryCount"));
		// Places the cursor after any preset try count so typing appends to it.
		tryCountEdit.setSelection(tryCountEdit.getText().length());
		playersEdit = (EditText) findViewById(ResourceIds
				.getIdResId("gcEdtArenaPlayers"));
		// Prefills the players field with the invited friend's name; it stays empty when none was
		// passed.
		playersEdit.setText(userName);
		playersEdit.setOnTouchListener(new ChallengeCreateTouchListener(this));
		challengeTypeSpinner = (Spinner) findViewById(ResourceIds
				.getIdResId("gcSpinnerChallengeType"));
		peopleSpinner = (Spinner) findViewById(ResourceIds
				.getIdResId("gcSpinnerArenaPeople"));
		limitsSpinner = (Spinner) findViewById(ResourceIds
				.getIdResId("gcSpinnerLimits"));
		tryTimeSpinner = (Spinner) findViewById(ResourceIds
				.getIdResId("gcSpinnerTryTime"));
		honorSpinner = (Spinner) findViewById(ResourceIds
				.getIdResId("gcSinnerArenaHonor"));
		gameCrossSpinner = (Spinner) findViewById(ResourceIds
				.getIdResId("gcSpinnerGameCross"));
		playerLimitsLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlArenaPlayerLimits"));
		playerLimitsLayout.setVisibility(View.GONE);
		gameCrossLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlArenaGameCross"));
		playersLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlArenaPlayers"));
		playersLayout.setVisibility(View.VISIBLE);
		honorLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlArenaHonor"));
		peopleLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlArenaPeople"));
		nameLayout = (LinearLayout) findViewById(ResourceIds
				.getIdResId("gcLnlArenaName"));
		// 挑战方式列表如：约战等等
		ArrayAdapter challengeTypeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, Constants
						.challengePkOptions(this));
		challengeTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		challengeTypeSpinner.setAdapter(challengeTypeAdapter);
		// 挑战时间列表
		ArrayAdapter tryTimeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, CommunityUtils
						.findMatchingItems("ChallengeTime"));
		tryTimeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tryTimeSpinner.setAdapter(tryTimeAdapter);
		// 荣誉列表
		ArrayAdapter honorAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, CommunityUtils
						.findMatchingItems("ChallengeHornor"));
		honorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		honorSpinner.setAdapter(honorAdapter);
		// 人数列表
		ArrayAdapter arenaPeopleAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, CommunityUtils
				.findMatchingItems("ChallengePepole"));
		arenaPeopleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		limitsSpinner.setAdapter(arenaPeopleAdapter);
		// 排位赛人数策略列表
		ArrayAdapter arenaLimitsAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, Constants
						.challengeUnitOptions(this));
		arenaLimitsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		peopleSpinner.setAdapter(arenaLimitsAdapter);
		peopleSpinner.setSelection(0, true);
		peopleSpinner.setOnItemSelectedListener(new ArenaTypeSelectedListener(
				this));
		challengeTypeSpinner
				.setOnItemSelectedListener(new ArenaModeSelectedListener(this));
		Button createBtn = (Button) findViewById(ResourceIds
				.getIdResId("gcBtnCreate"));
		createBtn.setOnClickListener(new ChallengeCreateClickListener(this));
		Button closeBtn = (Button) findViewById(ResourceIds
				.getIdResId("gcBtnCancel"));
		closeBtn.setOnClickListener(new ChallengeCreateCloseListener(this));
		// Games load last because loadGames uses gameCrossSpinner and gameCrossLayout, which are
		// bound above.
		loadGames();
	}

	/**
	 * 加载游戏列表
	 */
	private void loadGames() {
		// Child categories of parent id "-2" in the local cache supply the game choices.
		List categoryList = GameCacheDatabase.getInstance(this)
				.listChildCategories("-2");
		// With no cached categories the whole game row is hidden and the spinner gets no adapter.
		if (categoryList == null || categoryList.isEmpty()) {
			gameCrossLayout.setVisibility(View.GONE);
			return;
		}
		// One extra slot keeps index 0 for the unrestricted choice with an empty id, and the
		// pre-increment fills 1..n; example: three categories give an array of four, written at
		// indices 1, 2 and 3.
		NumericKey[] categories = new NumericKey[categoryList.size() + 1];
		// 无限制
		categories[0] = new NumericKey("", getString(ResourceIds
				.getStringId("gc_unrestricted")));
		int i = 0;
		Iterator itor = categoryList.iterator();
		while (itor.hasNext()) {
			Category category = (Category) itor.next();
			categories[++i] = new NumericKey(category.getId(), category.getCategoryName());
		}
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, categories);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gameCrossSpinner.setAdapter(adapter);
		gameCrossLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		// Every input is captured before initViews, because initViews finds the views again in the
		// new layout and resets their text and adapters to defaults.
		String players = playersEdit.getText().toString();
		String tryCount = tryCountEdit.getText().toString();
		int challengeTypeIndex = challengeTypeSpinner.getSelectedItemPosition();
		int challengeTimeIndex = tryTimeSpinner.getSelectedItemPosition();
		int arenaPeopleIndex = peopleSpinner.getSelectedItemPosition();
		int limitsIndex = limitsSpinner.getSelectedItemPosition();
		int arenaHonorIndex = honorSpinner.getSelectedItemPosition();
		int gameCrossIndex= gameCrossSpinner.getSelectedItemPosition();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(tryCountEdit.getWindowToken(), 0);
		initViews();
		// Restores the typed players text, which initViews overwrote with userName.
		playersEdit.setText(players);
		tryCountEdit.setText(tryCount);
		// Indexes are restored after the new adapters are set; they stay valid because initViews
		// builds the option lists from the same sources.
		challengeTypeSpinner.setSelection(challengeTypeIndex);
		challengeTypeSpinner.setSelected(true);
		tryTimeSpinner.setSelection(challengeTimeIndex);
		gameCrossSpinner.setSelection(gameCrossIndex);
		honorSpinner.setSelection(arenaHonorIndex);
		peopleSpinner.setSelection(arenaPeopleIndex);
		limitsSpinner.setSelection(limitsIndex);
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 11 with data is taken as a returned selection; anything else leaves the
		// fields unchanged. The cursor is then moved to the end of the new names.
		if (resultCode == 11 && data != null) {
			userId2 = data.getStringExtra("userIds");
			userName = data.getStringExtra("userNames");
			playersEdit.setText(userName);
			playersEdit.setSelection(userName.length());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds
				.getLayoutId("gc_activity_challenge_create_arena"));
		initTitleBar(getString(ResourceIds
				.getStringId("gc_challenge_pk_my_arena")));
		// 获取上个Activity传递过来的参数。
		Intent intent = getIntent();
		// Without these extras both stay null and the players field starts empty.
		userId2 = intent.getStringExtra("userId");
		userName = intent.getStringExtra("userName");
		initViews();// 屏幕适配和布局
	}
}
