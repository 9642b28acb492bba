/*
 * POSTs to challenger/challenge_movement_list with the caller's parameters, requires login, and
 * passes the challengers and paging data from a ChallengeHistoryResponse to a
 * ChallengeListCallback. The cast and the callback call share one try block. So a mismatched
 * response, or an exception thrown by the callback itself, becomes a failure carrying the
 * localized unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ChallengeHistoryResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取"挑战历程"列表请求
 */
final class ChallengeMovementListRequest extends ResponseHandler {

	private final ChallengeListCallback callback;

	ChallengeMovementListRequest(RequestParams params, ChallengeListCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/challenge_movement_list");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				ChallengeHistoryResponse challengeHistoryResponse = (ChallengeHistoryResponse) response;
				// Paging values pass through unchanged: a response for page 2 of 5 arrives as
				// pageCount 5 and currentPage 2.
				callback.onChallengesLoaded(challengeHistoryResponse.getChallengers(), challengeHistoryResponse.getPageCount(),
						challengeHistoryResponse.getCurrentPage());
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
