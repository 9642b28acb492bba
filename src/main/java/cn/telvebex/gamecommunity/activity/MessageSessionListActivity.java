package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.MessageAdapter;
import cn.telvebex.gamecommunity.social.MessageItem;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one user (extras messagefromId, messageFrom): its messages, a reply box,
 * and delete by long press, which sets result 2.
 */
public class MessageSessionListActivity extends BaseActivity {

	List sessions = new ArrayList();
	MessageAdapter adapter;
	Button sendButton;
	EditText contentInput;
	private String friendId;
	boolean loading = false;

	final void completeIfNeed() {
		loading = false;
	}

	/**
	 * Empties the list and loads the conversation again, unless a load is running.
	 */
	final void refresh() {
		if (!loading) {
			reloadMessages();
		}
	}

	final void reloadMessages() {
		sessions.clear();
		adapter.setEmpty(false);
		adapter.notifyDataSetChanged();
		loading = true;
		MessageItem.loadMessageSessionList(friendId, new MessageSessionListCallback(this));
	}

	final void doDelete(int index) {
		MessageItem item = (MessageItem) sessions.get(index);
		showProgress(ResourceIds.getStringId("gc_deleting"));
		MessageItem.deleteMessage(item.getMsgId(), new MessageSessionDeleteCallback(this, index));
	}

	private void initViews() {
		ListView listView = (ListView) findViewById(ResourceIds.getIdResId("gcLvMessages"));
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new MessageSessionLongClickListener(this));
		contentInput = (EditText) findViewById(ResourceIds.getIdResId("gcEdtContent"));
		sendButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnSend"));
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentInput.getText().toString();
				if (TextUtils.isEmpty(content.trim())) {
					CommunityUtils.showToast(MessageSessionListActivity.this, ResourceIds.getStringId("gc_message_alert_need_content"));
					return;
				}
				sendButton.setEnabled(false);
				showProgress(ResourceIds.getStringId("gc_message_sending"));
				MessageItem.sendMessage(friendId, content, new MessageSessionSendCallback(MessageSessionListActivity.this));
			}
		});
		((Button) findViewById(ResourceIds.getIdResId("gcBtnRefresh"))).setOnClickListener(new MessageSessionRefreshClickListener(this));
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		String text = contentInput.getText().toString();
		initViews();
		contentInput.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_message_session"));
		String friendName = null;
		if (getIntent() != null) {
			friendId = getIntent().getStringExtra("messagefromId");
			friendName = getIntent().getStringExtra("messageFrom");
		}
		initTitleBar(friendName);
		adapter = new MessageAdapter(this);
		adapter.setActivity(this);
		adapter.setMessages(sessions);
		initViews();
		reloadMessages();
	}

	@Override
	public final void releaseResources() {
		sessions.clear();
		MessageAdapter.clearCache();
	}
}
