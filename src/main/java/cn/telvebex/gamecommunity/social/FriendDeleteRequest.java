/*
 * Posts a login-required friend-delete request and reports the outcome. Success calls the
 * listener's onSuccess without reading the response. Success and failure each fall back to the
 * base handler's method when no listener was given.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;

final class FriendDeleteRequest extends ResponseHandler {

    private final FriendDeleteListener callback;

    FriendDeleteRequest(RequestParams params, FriendDeleteListener callback) {
    	 super(params);
         this.callback = callback;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
    
    @Override
    public void onSuccess(Object obj) {
        if (callback != null) {
			callback.onSuccess();
		} else {
			super.onSuccess(obj);
		}
    }

    @Override
    public void onFailure(String errorMsg) {
        if (callback != null) {
        	callback.onFailure(errorMsg);
        } else {
            super.onFailure(errorMsg);
        }
    }

	@Override
	public String getUrl() {
		return "/op/friend_requests/friend_delete";
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
    
}
