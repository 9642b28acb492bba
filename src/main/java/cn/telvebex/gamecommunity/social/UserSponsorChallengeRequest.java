/*
 * Fetches a new sponsored challenge with a logged-in GET to challenger/user_sponsor_challenge and
 * hands the Challenger from a ChallengerResponse to a SponsorChallengeCallback. The cast and the
 * callback call share one try block. So a mismatched response, or an exception thrown in
 * onSponsorLoaded, becomes a failure carrying the localized unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ChallengerResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取新的挑战请求
 */
final class UserSponsorChallengeRequest extends ResponseHandler {

	private final SponsorChallengeCallback callback;

	UserSponsorChallengeRequest(RequestParams params, SponsorChallengeCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		// This endpoint uses GET, while most challenger endpoints in this package use POST.
		return "GET";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/user_sponsor_challenge");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				ChallengerResponse challengerResponse = (ChallengerResponse) response;
				challengerResponse.getMessage();
				callback.onSponsorLoaded(challengerResponse.getChallenger());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	@Override
	public final void onFailure(String message) {
		if (callback != null) {
			// A callback gets the failure message directly; without one the base handler's
			// onFailure handles it.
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
