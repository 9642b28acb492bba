/*
 * Loads the user's configuration entries with a GET to the fixed path
 * /op/user/user_cfgDetails_list and passes the list from a UserCfgDetailsResponse to a
 * ConfigDetailsCallback. The cast and the callback call share one try block. A mismatched
 * response, or an exception thrown by the callback, is turned into onFailure with the
 * unexpected-format message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.UserCfgDetailsResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 获取用户配置项列表请求
 */
final class UserConfigListRequest extends ResponseHandler {

	private final ConfigDetailsCallback callback;

	UserConfigListRequest(ConfigDetailsCallback callback) {
		// No RequestParams are handed to the base handler, and the path below skips buildUrl.
		super();
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
		return "/op/user/user_cfgDetails_list";
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				UserCfgDetailsResponse userCfgDetailsResponse = (UserCfgDetailsResponse) response;
				callback.onConfigDetailsLoaded(userCfgDetailsResponse.getCfgDetailsList());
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
