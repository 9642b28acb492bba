/*
 * Collects the conditions of a user search: four text fields and a sex spinner whose entries carry
 * the codes "", "1" and "2". onCreate sets the layout and title bar, then calls initViews, which
 * looks up the fields, fills the spinner and wires the submit and cancel buttons to their listener
 * classes. refreshLayout keeps what the user entered across a rebuild of the views.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.telvebex.gamecommunity.social.NumericKey;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * The form of a user search: name, phone, province, city and sex (any, 1 male, 2 female); submit
 * opens SearchUserResultActivity.
 */
public class SearchUserConditionActivity extends BaseActivity {

	EditText nameEdit;
	EditText telEdit;
	EditText provinceEdit;
	EditText cityEdit;
	Spinner sexSpinner;

	private void initViews() {
		nameEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtName"));
		telEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtTel"));
		provinceEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtProvince"));
		cityEdit = (EditText) findViewById(ResourceIds.getIdResId("gcEdtCity"));
		sexSpinner = (Spinner) findViewById(ResourceIds.getIdResId("gcSpinnerSex"));
		// The empty code comes first, so a new adapter starts on "unrestricted" at position 0;
		// refreshLayout restores a position, so the order of these entries must stay fixed.
		NumericKey[] sexes = new NumericKey[] {
				new NumericKey("", getString(ResourceIds.getStringId("gc_unrestricted"))),
				new NumericKey("1", getString(ResourceIds.getStringId("gc_sex_male"))),
				new NumericKey("2", getString(ResourceIds.getStringId("gc_sex_female")))};
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sexes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(adapter);
		((Button) findViewById(ResourceIds.getIdResId("gcBtnSubmit"))).setOnClickListener(new SearchUserSubmitClickListener(this));
		((Button) findViewById(ResourceIds.getIdResId("gcBtnCancel"))).setOnClickListener(new SearchUserCancelClickListener2(this));
	}

	@Override
	protected final void refreshLayout() {
		super.refreshLayout();
		// initViews looks every view up again and gives the spinner a fresh adapter, so the four
		// texts and the spinner position are read first and written back after it; without this a
		// relayout would drop the typed conditions.
		String[] texts = {nameEdit.getText().toString(), telEdit.getText().toString(),
				provinceEdit.getText().toString(), cityEdit.getText().toString()};
		int sex = sexSpinner.getSelectedItemPosition();
		initViews();
		nameEdit.setText(texts[0]);
		telEdit.setText(texts[1]);
		provinceEdit.setText(texts[2]);
		cityEdit.setText(texts[3]);
		sexSpinner.setSelection(sex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("gc_activity_user_search_condition"));
		initTitleBar(getString(ResourceIds.getStringId("gc_friend_title_search_result")));
		initViews();
	}
}
