/*
 * Starts the user search screen for a result, with request code 15, when a touch on the attached
 * view is lifted. Other touch actions are ignored.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class MessageSendTouchListener implements View.OnTouchListener {

    final MessageSendActivity activity;

    MessageSendTouchListener(MessageSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(activity, SearchUserForMessageActivity.class);
            activity.startActivityForResult(intent, 15);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
