/*
 * POSTs to challenger/my_challenge_exp with the caller's parameters, requires login, and passes
 * the challengers and paging data from a ChallengerListResponse to a ChallengeListCallback. It
 * shares that callback type with the movement and my-challenge list requests. The cast and the
 * callback call share one try block, so a mismatched response or a throwing callback ends in
 * onFailure with the unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ChallengerListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取"我的经历"列表请求
 */
final class MyChallengeExpRequest extends ResponseHandler {

	private final ChallengeListCallback callback;

	MyChallengeExpRequest(RequestParams params, ChallengeListCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/my_challenge_exp");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				ChallengerListResponse challengerListResponse = (ChallengerListResponse) response;
				// Paging values pass through unchanged: page 1 of 3 arrives as pageCount 3 and
				// currentPage 1.
				callback.onChallengesLoaded(challengerListResponse.getChallengers(), challengerListResponse.getPageCount(),
						challengerListResponse.getCurrentPage());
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
