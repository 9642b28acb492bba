/*
 * Returns the tapped user from the message picker to the screen that opened it.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.view.MessageView;

final class SearchUserItemClickListener2 implements AdapterView.OnItemClickListener {
	final SearchUserForMessageActivity activity;

	SearchUserItemClickListener2(SearchUserForMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// An item with no data, such as a footer row, closes the picker without setting a result.
		if (obj == null) {
			this.activity.finish();
			return;
		}
		UserInfo user = (UserInfo) obj;
		Intent intent = new Intent(this.activity, MessageView.class);
		intent.putExtra("userId", user.getUserId());
		intent.putExtra("userName", user.getUserName());
		// Result code 15 marks a picked user, and the intent carries that user's id and name.
		this.activity.setResult(15, intent);
		this.activity.finish();
	}
}
