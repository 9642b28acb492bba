package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvebex.gamecommunity.util.ResourceIds;

import java.text.DateFormat;
import java.util.Date;

/**
 * Answers one reply of a topic: shows the reply (extras userName, content, reply_date) and sends
 * the typed text, prefixed with the input's hint "@name ", as a reply to it; result 14.
 */
public class ReplyCommentActivity extends BaseActivity {

	String replyText;
	/** the topic's id: ReplyTopical.addReplyTopical takes it first */
	String uid;
	/** the id of the reply answered */
	String topicalId;
	EditText replyInput;
	Button sendButton;
	private String userName;
	private String content;
	private Date replyDate;

	private void initViews() {
		((TextView) findViewById(ResourceIds.getIdResId("gcTvUserName"))).setText(userName);
		((TextView) findViewById(ResourceIds.getIdResId("gcTvContent"))).setText(content);
		((TextView) findViewById(ResourceIds.getIdResId("gcTvReplyTime")))
				.setText(replyDate == null ? "" : DateFormat.getDateTimeInstance().format(replyDate));
		replyInput = (EditText) findViewById(ResourceIds.getIdResId("gcEdtReply"));
		// This hint is the "@name " prefix the reply is sent with, so it must stay in step with
		// userName.
		replyInput.setHint("@" + userName + " ");
		sendButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnReply"));
		sendButton.setOnClickListener(new ReplyClickListener(this));
		((Button) findViewById(ResourceIds.getIdResId("gcBtnCancel"))).setOnClickListener(new ReplyCancelClickListener(this));
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		// Read the typed text before initViews rebinds replyInput, so the text carries over to the
		// view it finds again.
		String text = replyInput.getText().toString();
		initViews();
		replyInput.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_reply_comment"));
		initTitleBar(getString(ResourceIds.getStringId("gc_topical_reply_list")));
		if (getIntent() != null) {
			// The extra names cross over: "topicalId" fills uid and "replyTopicalId" fills
			// topicalId.
			uid = getIntent().getStringExtra("topicalId");
			topicalId = getIntent().getStringExtra("replyTopicalId");
			userName = getIntent().getStringExtra("userName");
			content = getIntent().getStringExtra("content");
			// A reply_date extra that is not a Date throws ClassCastException here.
			replyDate = (Date) getIntent().getSerializableExtra("reply_date");
		}
		initViews();
	}
}
