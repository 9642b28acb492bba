/*
 * Discards the typed reply by clearing the input, then closes the reply screen without setting a
 * result.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class ReplyCancelClickListener implements View.OnClickListener {

    final ReplyCommentActivity activity;

    ReplyCancelClickListener(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyInput.setText("");
        activity.finish();
    }
}
