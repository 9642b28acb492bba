/*
 * POSTs a configuration update to the fixed path /op/user/update_userCfg, not built through
 * buildUrl, and reports the response message to an UpdateConfigCallback.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

/**
 * 更新用户配置项请求
 */
final class UpdateUserConfigRequest extends ResponseHandler {

	private final UpdateConfigCallback callback;

	UpdateUserConfigRequest(RequestParams params, UpdateConfigCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return "/op/user/update_userCfg";
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			// This cast sits outside any try block, so a response that is not a Response throws
			// out of onSuccess instead of reaching onFailure.
			Response updateUserCfgResponse = (Response) response;
			callback.onConfigUpdated(updateUserCfgResponse.getMessage());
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
