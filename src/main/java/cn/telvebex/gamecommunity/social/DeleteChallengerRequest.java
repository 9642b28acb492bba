/*
 * POSTs to challenger/delete_challenger with the caller's parameters, requires login, and reports
 * the message of the returned Response to a DeleteChallengerCallback. The cast and the callback
 * call share one try block. So a response that is not a Response, or an exception from onDeleted,
 * is rerouted to onFailure with the localized unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 删除挑战请求
 */
final class DeleteChallengerRequest extends ResponseHandler {

	private final DeleteChallengerCallback callback;

	DeleteChallengerRequest(RequestParams params, DeleteChallengerCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/delete_challenger");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				Response baseResponse = (Response) response;
				callback.onDeleted(baseResponse.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	@Override
	public final void onFailure(String message) {
		// A callback gets the failure message directly; without one the base handler's onFailure
		// handles it.
		if (callback != null) {
			callback.onFailure(message);
		} else {
			super.onFailure(message);
		}
	}

	@Override
	public final boolean requiresLogin() {
		return true;
	}

}
