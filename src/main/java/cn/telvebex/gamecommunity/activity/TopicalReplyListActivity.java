/*
 * Shows one topic with its author, text, reply count and creation date above a paged list of
 * replies, with a field for posting a new reply. onCreate reads the topic from the intent, builds
 * the header and list in initViews, attaches item click and long-click handlers, then loads page 1
 * through refreshReplies. Scrolling to the last row loads further pages through loadNextPage. The
 * loading flag, set in loadPage and cleared through hideLoading, keeps page requests from
 * overlapping. A reply can be opened in ReplyCommentActivity or deleted by list position, and
 * coming back with result 6 or 14 reloads the list from page 1.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.ReplyListAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TopicalReplyListActivity extends BaseActivity implements OnScrollListener {

	String topicalId;

	private String creatorName;
	private String content;
	private int responseNum;
	//放到头像那一栏
	private String creatorUserId;
	String createDate;

	private ListView repliesList;
	ReplyListAdapter adapter = null;
	TextView replyCountView;
	TextView createDateView;
	EditText replyEdit;
	Button replyButton;
	List replies = new ArrayList();

	boolean loading = false;

	/**
	 * Clears the in-flight flag so refreshReplies and loadNextPage may start a new request; static
	 * and package-visible so it can be called with the activity passed in.
	 */
	static void hideLoading(TopicalReplyListActivity activity) {
		activity.loading = false;
	}

	private void loadPage(int pageIndex) {
		this.loading = true;
		ReplyTopical.loadReplyTopicalList(this.topicalId, pageIndex, new TopicalReplyListCallback(this));
	}

	private void initViews() {
		TextView creator = (TextView) findViewById(ResourceIds.getIdResId("gcTvCreator"));
		TextView content = (TextView) findViewById(ResourceIds.getIdResId("gcTvContent"));
		ImageView userIconView = (ImageView) findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
		this.replyCountView = (TextView) findViewById(ResourceIds.getIdResId("gcTvReplyCount"));
		this.createDateView = (TextView) findViewById(ResourceIds.getIdResId("gcTvCreateDate"));
		this.replyButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnReply"));
		this.replyEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtReply"));
		
		// The default icon is set as the background first. When the creator id is known and that
		// user is cached with a profile picture, the decoded picture is drawn over it as the
		// image.
		userIconView.setBackgroundResource(Constants.defaultIconRes);
		if(!TextUtils.isEmpty(this.creatorUserId)) {
			UserInfo creatorUser = GameCacheDatabase.getInstance(this).findUser(this.creatorUserId);
			if(creatorUser!=null && creatorUser.getProfilePicture()!=null) {
				Bitmap bm = CommunityUtils.decodeBitmap(creatorUser.getProfilePicture());
				userIconView.setImageBitmap(bm);
			}
		}
		
		creator.setText(this.creatorName);
		content.setText(this.content);
		// responseNum is 0 when the intent lacked it; the count and the formatted date fill the
		// placeholders of their string resources.
		this.replyCountView.setText(
			String.format(this.getString(ResourceIds.getStringId("gc_topical_response_num")), Integer.valueOf(this.responseNum)));
		this.createDateView.setText(
			String.format(this.getString(ResourceIds.getStringId("gc_topical_create_date")), CommunityUtils.formatFullTime(this.createDate)));

		// A new adapter is made on every call, so after refreshLayout the list is bound to a fresh
		// adapter over the same replies list.
		this.adapter = new ReplyListAdapter(this);
		this.adapter.setItems(this.replies);
		this.repliesList = (ListView) findViewById(ResourceIds.getIdResId("gcLvReplies"));
		this.repliesList.setAdapter(this.adapter);
		this.repliesList.setOnScrollListener(this);
		
		this.replyButton.setOnClickListener(new TopicalReplySendClickListener(this));
	}

	/**
	 * Kept apart from initViews; onCreate and refreshLayout both call it after initViews has set
	 * repliesList, since it uses that field.
	 */
	private void bindItemListeners() {
		repliesList.setOnItemClickListener(new TopicalReplyItemClickListener2(this));
		repliesList.setOnItemLongClickListener(new TopicalReplyItemLongClickListener(this));
	}

	/**
	 * Does nothing while a page is loading; otherwise it empties the replies, marks the adapter as
	 * not empty, redraws and starts again from page 1.
	 */
	final void refreshReplies() {
		if(!this.loading) {
			this.replies.clear();
			this.adapter.setEmpty(false);
			this.adapter.notifyDataSetChanged();
			this.loadPage(1);
		}
	}

	/**
	 * Example: on page 1 of 2 with 10 rows in the adapter and lastVisibleItem 9, page 2 is
	 * requested; a pending load, lastVisibleItem -1 or no replies yet stops it.
	 */
	private void loadNextPage() {
		if(super.page<super.pageCount && !this.loading && this.adapter!=null
			&& super.lastVisibleItem!=-1 && this.lastVisibleItem==(this.adapter.getCount()-1)
			&& this.replies.size()>0) {
			this.loadPage(super.page+1);
		}
	}

	@Override
	final protected void refreshLayout() {
		super.refreshLayout();
		// The reply text is saved before the views are rebuilt and restored after; the new adapter
		// is then flagged with setEmpty(true) and redrawn.
		String tempCntValue = this.replyEdit.getText().toString();
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = this.replyEdit;
		inputMgr.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		this.initViews();
		this.bindItemListeners();
		this.replyEdit.setText(tempCntValue);
		this.adapter.setEmpty(true);
		this.adapter.notifyDataSetChanged();
	}

	public final void openReply(ReplyTopical reply) {
		// A null reply does nothing; the topic id travels with the reply's id, date, author, text
		// and user id, under request code 14.
		if(reply!=null) {
			Intent intent = new Intent(TopicalReplyListActivity.this, ReplyCommentActivity.class);
			intent.putExtra("topicalId", this.topicalId);
			intent.putExtra("replyTopicalId", reply.getReplyTopicalId());
			intent.putExtra("reply_date", reply.getReplyDate());
			intent.putExtra("userName", reply.getName());
			intent.putExtra("content", reply.getContent());
			intent.putExtra("userId", reply.getUid());
			startActivityForResult(intent, 14);
		}
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	public final void deleteReply(int position) {
		// The position indexes replies directly, so it must be inside that list; it is also handed
		// to the delete callback.
		ReplyTopical reply = (ReplyTopical) this.replies.get(position);
		if(reply!=null) {
			ReplyTopical.deleteReplyTopical(reply.getReplyTopicalId(), new TopicalReplyDeleteCallback(this, position));
		}
	}

	@Override
	final public void releaseResources() {
		this.replies.clear();
		this.adapter.clearCache();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either result code triggers a reload, whatever the request code or data.
		if(resultCode==6 || resultCode==14) {
			this.refreshReplies();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_topical_list"));

		Intent intent = super.getIntent();
		if(intent!=null) {
			this.topicalId = intent.getStringExtra("topicalId");
			this.creatorName = intent.getStringExtra("name");
			this.content = intent.getStringExtra("content");
			this.responseNum = intent.getIntExtra("responseNum", 0);
			this.creatorUserId = intent.getStringExtra("userId");
			this.createDate = intent.getStringExtra("createDate");
		}
		super.initTitleBar(getString(ResourceIds.getStringId("gc_topical_reply_list")));
		
		this.initViews();
		this.bindItemListeners();
		this.refreshReplies();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(visibleItemCount==totalItemCount && totalItemCount>1) {//visibleItemCount==totalItemCount说明数据一次性加载完了，就没有滚动
			super.lastVisibleItem = view.getLastVisiblePosition();
			this.loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			// Touch scrolling and flinging both pause image loading; going idle turns it back on
			// and checks whether the last row is now in view.
			case OnScrollListener.SCROLL_STATE_IDLE:
				this.adapter.setImageLoadingDisabled(false);
				this.adapter.notifyDataSetChanged();//停止滚屏重新刷新图片
				super.lastVisibleItem = view.getLastVisiblePosition();
				this.loadNextPage();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				this.adapter.setImageLoadingDisabled(true);
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				this.adapter.setImageLoadingDisabled(true);
				break;
		}
	}

}
