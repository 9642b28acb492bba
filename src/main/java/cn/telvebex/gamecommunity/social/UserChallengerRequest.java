/*
 * POSTs to challenger/user_challenger, requires login, and hands the Challenger from a
 * UserChallengerResponse to a UserChallengerCallback. The cast and the callback call share one try
 * block. So a response of another type, or an exception thrown inside onChallengerLoaded, becomes
 * a failure with the localized unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.UserChallengerResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取用户挑战者请求
 */
final class UserChallengerRequest extends ResponseHandler {

	private final UserChallengerCallback callback;

	UserChallengerRequest(UserChallengerCallback callback) {
		// The no-argument base constructor is used, so no RequestParams object is handed to the
		// handler.
		super();
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/user_challenger");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				UserChallengerResponse challengerResponse = (UserChallengerResponse) response;
				callback.onChallengerLoaded(challengerResponse.getChallenger());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	@Override
	public final void onFailure(String message) {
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
