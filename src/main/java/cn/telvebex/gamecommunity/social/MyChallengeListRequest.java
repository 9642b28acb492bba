/*
 * POSTs to challenger/my_challenge_list with the caller's parameters, requires login, and passes
 * the challengers and paging data from a ChallengerListResponse to a ChallengeListCallback. It
 * uses the same response type as MyChallengeExpRequest but a different endpoint. The cast and the
 * callback call share one try block, so a mismatched response or a throwing callback ends in
 * onFailure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ChallengerListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取"我的挑战"列表请求
 */
final class MyChallengeListRequest extends ResponseHandler {

	private final ChallengeListCallback callback;

	MyChallengeListRequest(RequestParams params, ChallengeListCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/my_challenge_list");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				ChallengerListResponse challengerListResponse = (ChallengerListResponse) response;
				// Paging values pass through unchanged: page 4 of 4 arrives as pageCount 4 and
				// currentPage 4.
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
