/*
 * Posts a reply to a topic. The typed text is checked, then the send button is disabled and
 * progress is shown, and ReplyCallback undoes both when the server answers.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ReplyClickListener implements View.OnClickListener {

    final ReplyCommentActivity activity;

    ReplyClickListener(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyText = activity.replyInput.getText().toString();
        // The input's hint is put in front of the typed text, so hint "Re: " with text "ok" sends
        // "Re: ok". The empty check below looks at the typed text alone.
        String content = activity.replyInput.getHint() + activity.replyText;
        if (TextUtils.isEmpty(activity.replyText) || TextUtils.isEmpty(activity.replyText.trim())) {
            CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_reply_need_content"));
            return;
        }
        activity.sendButton.setEnabled(false);
        activity.showProgress(ResourceIds.getStringId("gc_processing"));
        ReplyTopical.addReplyTopical(activity.uid, activity.topicalId, content, new ReplyCallback(this));
    }
}
