/*
 * POSTs to challenger/end_challenge with the caller's parameters, requires login, and passes the
 * message of the EndChallengeResponse to an EndChallengeCallback. The cast and the callback call
 * share one try block. So a mismatched response, or an exception thrown inside onEnded, turns into
 * a failure carrying the localized unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.EndChallengeResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 挑战结束请求
 */
final class EndChallengeRequest extends ResponseHandler {

	private final EndChallengeCallback callback;

	EndChallengeRequest(RequestParams params, EndChallengeCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/end_challenge");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				EndChallengeResponse endChallengeResponse = (EndChallengeResponse) response;
				callback.onEnded(endChallengeResponse.getMessage());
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
