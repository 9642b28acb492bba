/*
 * Handles the result of deleting one of the user's own replies.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.DeleteReplyTopicalCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class TopicalReplyDeleteCallback extends DeleteReplyTopicalCallback {
	final TopicalReplyListActivity activity;
	
	private final int position;

	TopicalReplyDeleteCallback(TopicalReplyListActivity activity, int position) {
		this.activity = activity;
		// The list position is fixed at the long press that led to the deletion.
		this.position = position;
	}

    @Override
    public final void onReplyTopicalDeleted(String msg) {
        // That position is removed from the replies list and the list is redrawn.
        this.activity.replies.remove(this.position);
        this.activity.adapter.notifyDataSetChanged();
        CommunityUtils.showToastText(this.activity, msg);
    }

    @Override
    public final void onFailure(String error) {
        // The failure toast puts the localized delete-failed prefix in front of the server's error
        // text.
        CommunityUtils.showToastText(this.activity, new StringBuilder(String.valueOf(this.activity.getString(ResourceIds.getStringId("gc_topical_delete_failed")))).append(error).toString());
    }
}
