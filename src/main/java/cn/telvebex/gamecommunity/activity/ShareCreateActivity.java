/*
 * Lets the user compose a share message about a game, pick recipients and send or cancel. onCreate
 * reads the game id, name and link from the intent, with the user token and the session id as
 * fallbacks when the id or name is empty, then initViews wires the fields and buttons. When no
 * link was passed, initViews takes the game's details URL from the local cache or, failing that,
 * asks for the game info through Game.loadGameInfo. updateShareTitle chooses a one- or two-part
 * title template depending on whether a link is known. Picked recipients come back through
 * onActivityResult and are kept in userIds and userNames.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.ResourceIds;

public class ShareCreateActivity extends BaseActivity {

	private String gameName;
	String gameId;
	String gameUrl;

	String userIds;
	private String userNames;

	private TextView titleView;
	EditText toEdit;
	EditText contentEdit;

	private void initViews() {
		this.toEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtShareTo"));
		this.contentEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtShareContent"));
		this.titleView = (TextView) findViewById(ResourceIds.getIdResId("gcTvShareTitle"));

		// Order of lookup: a link from the intent wins, then the cached game's details URL; a
		// network load starts only when both are empty.
		if(TextUtils.isEmpty(this.gameUrl)) {
			Game game = GameCacheDatabase.getInstance(this).findGame(this.gameId);
			if(game!=null && !TextUtils.isEmpty(game.getGameDetailsUrl())) {
				//如果游戏本身有披露的下载地址，就使用该地址
				this.gameUrl = game.getGameDetailsUrl();
			} else {
				Game.loadGameInfo(this.gameId, new ShareCreateCallback(this));
			}
		}
		
		this.updateShareTitle();
		
		// Touching the To field goes through a listener rather than plain typing, and its result
		// arrives later in onActivityResult.
		this.toEdit.setOnTouchListener(new ShareUserPickTouchListener(this));

		Button submitButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnShare"));
		submitButton.setOnClickListener(new ShareSubmitClickListener(this, submitButton));
		
		Button cancelButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnCancel"));
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
	}

	final void updateShareTitle() {
		// Both alert templates must already be present in CommunityActivity.menuItemMap; a missing
		// one makes getContent throw.
		Category cate1 = (Category) CommunityActivity.menuItemMap.get("AlertInfoType1");
		Category cate2 = (Category) CommunityActivity.menuItemMap.get("AlertInfoType2");

		// Without a link, only the first template is appended and formatted with the game name;
		// with a link, the second template is appended as well, and the name and the link fill the
		// placeholders in that order.
		if(TextUtils.isEmpty(this.gameUrl)) {
			String title = this.getString(ResourceIds.getStringId("gc_share_content"));
			title += cate1.getDescription();

			this.titleView.setText(String.format(title, this.gameName));
		} else {
			String title = this.getString(ResourceIds.getStringId("gc_share_content"));
			title += cate1.getDescription();
			title += cate2.getDescription();

			this.titleView.setText(String.format(title, this.gameName, this.gameUrl));
		}
	}

	@Override
	final protected void refreshLayout() {
		super.refreshLayout();
		// The typed recipients and message are saved before initViews looks the views up again,
		// and written back afterwards so a layout refresh keeps the user's input; the keyboard is
		// hidden for both fields first.
		String tempTo = this.toEdit.getText().toString();
		String tempContent = this.contentEdit.getText().toString();
		InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(this.toEdit.getWindowToken(), 0);
		inputMgr.hideSoftInputFromWindow(this.contentEdit.getWindowToken(), 0);
		this.initViews();
		this.toEdit.setText(tempTo);
		this.contentEdit.setText(tempContent);
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 11 with data carries a recipient pick; the names fill the To field and
		// the cursor moves to their end, so userNames must be non-null here.
		if(resultCode==11 && data!=null) {
			this.userIds = data.getStringExtra("userIds");
			this.userNames = data.getStringExtra("userNames");
			this.toEdit.setText(this.userNames);
			this.toEdit.setSelection(this.userNames.length());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_share_create"));
		super.initTitleBar(getString(ResourceIds.getStringId("gc_share_title")));

		// Set before the intent check so the id has a value even when there is no intent.
		this.gameId = super.getUserToken();
		
		if(super.getIntent()!=null) {
			this.gameId = super.getIntent().getStringExtra("gameId");
			// An empty or missing gameId extra falls back to the user token; the name falls back
			// the same way to the session id, while gameUrl is taken as given and may stay null or
			// empty.
			this.gameId = TextUtils.isEmpty(this.gameId) ? super.getUserToken() : this.gameId;
			
			this.gameName = super.getIntent().getStringExtra("gameName");
			this.gameName = TextUtils.isEmpty(this.gameName) ? CommunityManager.getInstance().getSessionId() : this.gameName;
			this.gameUrl = super.getIntent().getStringExtra("gameUrl");
		}

		this.initViews();
	}

}
