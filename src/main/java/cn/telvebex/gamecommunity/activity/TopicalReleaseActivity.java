/*
 * Screen for writing a new topic. initViews looks up the content field and binds the submit and
 * back buttons to listeners that hold this activity. refreshLayout rebuilds the views while
 * keeping the typed text. contentEdit, submitButton and draft are package-visible, so other code
 * in the package can reach them through the activity.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.telvebex.gamecommunity.util.ResourceIds;

public class TopicalReleaseActivity extends BaseActivity {

	EditText contentEdit;
	Button submitButton;
	private Button backButton;

	String draft;

	private void initViews() {
		this.contentEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtContent"));
		this.submitButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnSubmit"));
		this.submitButton.setOnClickListener(new TopicalReleaseClickListener(this));
		this.backButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnBack"));
		this.backButton.setOnClickListener(new TopicalReleaseCancelClickListener(this));
	}

	@Override
	final protected void refreshLayout() {
		super.refreshLayout();
		// The text is saved before initViews looks the views up again and restored after, so a
		// layout refresh keeps what the user typed; the keyboard is hidden first using the field's
		// window token.
		String tempCntValue = this.contentEdit.getText().toString();
		InputMethodManager immgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = this.contentEdit;
		immgr.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		this.initViews();
		this.contentEdit.setText(tempCntValue);
	}

	@Override
	protected final void relayout() {
		super.relayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_topical_release"));
		super.initTitleBar(getString(ResourceIds.getStringId("gc_new_topic")));
		this.initViews();
	}

}
