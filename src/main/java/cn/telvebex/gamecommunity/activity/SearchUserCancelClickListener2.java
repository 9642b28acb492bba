/*
 * Closes the search-condition screen without starting a search.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class SearchUserCancelClickListener2 implements View.OnClickListener {
	final SearchUserConditionActivity activity;

	SearchUserCancelClickListener2(SearchUserConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
