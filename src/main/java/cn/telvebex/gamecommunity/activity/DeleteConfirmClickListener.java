/*
 * Runs when the delete confirmation is accepted, and passes the list position captured at
 * long-press time to the session list's doDelete.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener {

    final MessageSessionLongClickListener activity;
    private final int index;

    DeleteConfirmClickListener(MessageSessionLongClickListener activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View arg0) {
        activity.activity.doDelete(index);
    }
}
