/*
 * Appends each page of message sessions to the activity's list and stores the page numbers that
 * the footer depends on. A failure shows the error and marks the end as reached. Both paths call
 * completeIfNeed.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.MessageListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MessageSessionListCallback extends MessageListCallback {

    final MessageSessionListActivity activity;

    MessageSessionListCallback(MessageSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(List messages, int pageCount, int page) {
        this.activity.pageCount = pageCount;
        this.activity.page = page;
        this.activity.completeIfNeed();
        this.activity.sessions.addAll(messages);
        this.activity.adapter.setEmpty(true);
        // The footer shows while more pages remain: page 2 of 5 keeps it, and page 5 of 5 hides
        // it.
        this.activity.adapter.setHasFooter(this.activity.page < this.activity.pageCount);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String errorText) {
        CommunityUtils.showToastText(this.activity, errorText);
        this.activity.adapter.setEmpty(true);
        this.activity.adapter.setEndReached();
        this.activity.completeIfNeed();
    }
}
