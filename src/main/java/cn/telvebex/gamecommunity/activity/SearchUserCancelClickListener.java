/*
 * Drops every selected user and closes the search screen, without setting a result for the caller.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class SearchUserCancelClickListener implements View.OnClickListener {

    final SearchUserActivity activity;

    SearchUserCancelClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedUsers.clear();
        activity.finish();
    }
}
