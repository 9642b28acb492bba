/*
 * Sends a login-required GET to the friend-ignore endpoint and turns the reply into listener
 * calls. A successful reply calls the listener's onSuccess without passing any data. Failures go
 * to the listener, or to the base handler when no listener was given.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

final class FriendIgnoreRequest extends ResponseHandler {

    private final FriendIgnoreListener callback;

    FriendIgnoreRequest(RequestParams params, FriendIgnoreListener callback) {
    	 super(params);
         this.callback = callback;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
    
    @Override
    public void onSuccess(Object obj) {
        // With no listener a success is dropped, while a failure still falls back to the base
        // handler.
        if (callback != null) {
            Response response = (Response) obj;
            response.getStatus();
            callback.onSuccess();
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
		return "/op/friend_requests/friend_ignore";
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
    
}
