/*
 * Fetches one page of movements from friend_movement with a GET and passes it to a
 * MovementListCallback. Movement.loadFriendMovements fills in pageNo and pageSize and calls
 * execute, and this handler supplies the method, the URL and the login requirement.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.response.MovementListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class FriendMovementsTask extends ResponseHandler {

	private final MovementListCallback callback;

	FriendMovementsTask(RequestParams params,MovementListCallback callback) {
		super(params);
		this.callback = callback;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	/**
	 * The response must be a MovementListResponse. Its movement list, page count and current page
	 * reach the callback in that order, and a failed cast or a throwing callback becomes the
	 * localized unexpected-format failure.
	 */
	@Override
	public void onSuccess(Object responseObj) {
		if (callback != null) {
			try {
				MovementListResponse response = (MovementListResponse) responseObj;
				List movements = response.getMovements();
				callback.onMovementsLoaded(movements,response.getPageCount(),response.getCurrentPage());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	/**
	 * Without a callback, the failure goes to the base handler.
	 */
	@Override
	public void onFailure(String message) {
		if (callback != null) {
			callback.onFailure(message);
		}else{
			super.onFailure(message);
		}
	}

	@Override
	public String getUrl() {
		return buildUrl("friend_movement");
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

}
