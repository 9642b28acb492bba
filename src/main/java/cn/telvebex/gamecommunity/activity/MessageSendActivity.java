package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * Writes a message to one user. The receiver comes from the extras userId/userName, or is picked
 * by touching the receiver field (SearchUserForMessageActivity, result 15).
 */
public class MessageSendActivity extends BaseActivity {

	String receiver;
	String receiverId;
	String content;
	EditText receiverView;
	EditText contentView;

	private void initViews() {
		receiverView = (EditText) findViewById(ResourceIds.getIdResId("gcEdtReceiver"));
		receiverView.setOnTouchListener(new MessageSendTouchListener(this));
		contentView = (EditText) findViewById(ResourceIds.getIdResId("gcEdtContent"));
		Button sendButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnSend"));
		sendButton.setOnClickListener(new MessageSendClickListener(this, sendButton));
		((Button) findViewById(ResourceIds.getIdResId("gcBtnClear"))).setOnClickListener(new ClearMessageClickListener(this));
		receiverView.setText(receiver);
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		String text = contentView.getText().toString();
		initViews();
		contentView.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_message_send"));
		initTitleBar(getString(ResourceIds.getStringId("gc_title_user_message")));
		if (getIntent() != null) {
			receiverId = getIntent().getStringExtra("userId");
			receiver = getIntent().getStringExtra("userName");
		}
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 15 && resultCode == 15 && data != null) {
			receiverId = data.getStringExtra("userId");
			receiver = data.getStringExtra("userName");
			receiverView.setText(receiver);
		}
	}
}
