/*
 * Reloads the message session list through the activity's refresh method when the attached view is
 * clicked.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class MessageSessionRefreshClickListener implements View.OnClickListener {

    final MessageSessionListActivity activity;

    MessageSessionRefreshClickListener(MessageSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
