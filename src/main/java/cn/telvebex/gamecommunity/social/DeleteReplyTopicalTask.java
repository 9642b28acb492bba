/*
 * Asks topical/delete_reply_topical, with a GET, to remove one reply and hands the outcome to a
 * DeleteReplyTopicalCallback. ReplyTopical.deleteReplyTopical builds the reply_topical_id
 * parameter and calls execute, and this handler supplies the method, the URL and the login
 * requirement.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class DeleteReplyTopicalTask extends ResponseHandler {

	private final DeleteReplyTopicalCallback callback;

	DeleteReplyTopicalTask(RequestParams params,DeleteReplyTopicalCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	/**
	 * A failed cast, or any exception the callback throws, becomes a failure with the localized
	 * unexpected-format message. With no callback, a success is ignored.
	 */
	@Override
	public void onSuccess(Object responseObj) {
		if (callback != null) {
			try {
				Response response = (Response)responseObj;
				callback.onReplyTopicalDeleted(response.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	/**
	 * Without a callback, the failure goes to the base handler instead.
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
		return buildUrl("topical/delete_reply_topical");
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

}
