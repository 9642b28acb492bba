/*
 * Handles the server's answer to a topic reply posted from the reply screen. Both outcomes close
 * progress and re-enable the send button. Success toasts the text, sets result code 14 for the
 * calling screen and finishes, while failure shows the error and leaves the reply for another try.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.AddReplyTopicalCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ReplyCallback extends AddReplyTopicalCallback {

    final ReplyClickListener activity;

    ReplyCallback(ReplyClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyTopicalAdded(String successText) {
        this.activity.activity.hideProgress();
        this.activity.activity.sendButton.setEnabled(true);
        CommunityUtils.showToastText(this.activity.activity, successText);
        this.activity.activity.setResult(14);
        this.activity.activity.finish();
    }

    @Override
    public void onFailure(String errorText) {
        CommunityUtils.showToastText(this.activity.activity, errorText);
        this.activity.activity.hideProgress();
        this.activity.activity.sendButton.setEnabled(true);
    }
}
