/*
 * Applies the server's answer to a session delete. On success it removes the entry at the position
 * given at long-press time, redraws the list, toasts the text and sets result code 2 for the
 * caller. On failure the list is untouched and only the error is shown.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.DeleteMessageCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class MessageSessionDeleteCallback extends DeleteMessageCallback {

    final MessageSessionListActivity activity;
    private final int index;

    MessageSessionDeleteCallback(MessageSessionListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onDeleted(String successText) {
        this.activity.hideProgress();
        this.activity.sessions.remove(index);
        this.activity.adapter.notifyDataSetChanged();
        CommunityUtils.showToastText(this.activity, successText);
        this.activity.setResult(2);
    }

    @Override
    public void onFailure(String errorText) {
        CommunityUtils.showToastText(this.activity, errorText);
        this.activity.hideProgress();
    }
}
