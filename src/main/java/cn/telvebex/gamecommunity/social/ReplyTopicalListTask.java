/*
 * Loads one page of replies to a topic with a GET to topical/reply_topical_list and reports them
 * to a ReplyTopicalListCallback. ReplyTopical.loadReplyTopicalList builds topical_id, pageNo and
 * pageSize, and this handler supplies the method, the URL and the login requirement.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.response.ReplyTopicalListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ReplyTopicalListTask extends ResponseHandler {

	private final ReplyTopicalListCallback callback;

	ReplyTopicalListTask(RequestParams params,ReplyTopicalListCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	/**
	 * The response must be a ReplyTopicalListResponse. The topic, the reply list, the page count,
	 * the current page and the total rows reach the callback in that order, and any exception
	 * becomes the localized unexpected-format failure.
	 */
	@Override
	public void onSuccess(Object responseObj) {
		if (callback != null) {
			try {
				ReplyTopicalListResponse response = (ReplyTopicalListResponse)responseObj;
				callback.onReplyTopicalsLoaded(response.getTopical(),response.getReplyTopicals(),response.getPageCount(),response.getCurrentPage(),response.getTotalRows());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	/**
	 * Without a callback, the failure goes to the base handler.
	 */
	@Override
	public void onFailure(String message) {
		if (callback != null) {
			callback.onFailure(message);
		}else{
			super.onFailure(message);
		}
	}

	@Override
	public String getUrl() {
		return buildUrl("topical/reply_topical_list");
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

}
