/*
 * Receives a page of replies for a topic together with the topic itself. It stores the paging
 * state and load time, appends the replies and refreshes the header text and footer. On failure it
 * shows the error and stops paging.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.ReplyTopicalListCallback;
import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class TopicalReplyListCallback extends ReplyTopicalListCallback {
	final TopicalReplyListActivity activity;

	TopicalReplyListCallback(TopicalReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReplyTopicalsLoaded(Topical topical, List topicalReplys, int pageCount, int currentPageIndex, long lastTime) {
		TopicalReplyListActivity.hideLoading(this.activity);
		this.activity.pageCount = pageCount;
		this.activity.page = currentPageIndex;
		// lastLoadTime records the time the server returned with this page.
		this.activity.lastLoadTime = lastTime;
		this.activity.replies.addAll(topicalReplys);
		if (topical != null) {
			// The header counts come from the returned topic, and the date comes from the
			// activity's createDate field. Both are skipped when no topic came back.
			this.activity.replyCountView.setText(String.format(this.activity.getString(ResourceIds.getStringId("gc_topical_response_num")), topical.getResponseCount()));
			this.activity.createDateView.setText(String.format(this.activity.getString(ResourceIds.getStringId("gc_topical_create_date")), CommunityUtils.formatFullTime(this.activity.createDate)));
		}
		this.activity.adapter.setEmpty(true);
		// The footer stays only while pages remain, so page 1 of 3 keeps it.
		this.activity.adapter.setHasFooter(this.activity.page < this.activity.pageCount);
		this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(String error) {
		TopicalReplyListActivity.hideLoading(this.activity);
		CommunityUtils.showToastText(this.activity, error);
		this.activity.adapter.setEmpty(true);
		this.activity.adapter.setEndReached();
	}
}
