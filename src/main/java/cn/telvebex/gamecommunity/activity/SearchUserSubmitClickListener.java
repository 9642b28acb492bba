/*
 * Starts a user search from the condition form.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.social.NumericKey;

final class SearchUserSubmitClickListener implements View.OnClickListener {
	final SearchUserConditionActivity activity;

	SearchUserSubmitClickListener(SearchUserConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, SearchUserResultActivity.class);
		// The form values go through as extras, sex as the selected spinner entry's value. The
		// result screen starts without expecting a result, so the form stays open behind it for
		// another search.
		intent.putExtra("name", this.activity.nameEdit.getText().toString());
		intent.putExtra("tel", this.activity.telEdit.getText().toString());
		intent.putExtra("province", this.activity.provinceEdit.getText().toString());
		intent.putExtra("city", this.activity.cityEdit.getText().toString());
		intent.putExtra("sex", ((NumericKey) this.activity.sexSpinner.getSelectedItem()).getValue());
		this.activity.startActivity(intent);
	}
}
