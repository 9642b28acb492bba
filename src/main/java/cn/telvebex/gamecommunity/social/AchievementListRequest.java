/*
 * Fetches the achievement list with a logged-in GET request and hands the parsed list to a
 * ListCallback. The cast to AchievementListResponse and the callback call share one try block. So
 * a response of another type, or an exception thrown inside onListReceived itself, becomes a
 * failure with the localized unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.AchievementListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取成就列表请求
 */
final class AchievementListRequest extends ResponseHandler {

	private final ListCallback callback;

	AchievementListRequest(RequestParams params, ListCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
		return buildUrl("achievements");
	}

	@Override
	public final void onSuccess(Object response) {
		// With a null callback the success result is ignored, and failures go to the base
		// handler's onFailure instead.
		if (callback != null) {
			try {
				AchievementListResponse achievementListResponse = (AchievementListResponse) response;
				callback.onListReceived(achievementListResponse.getAchievements());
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
