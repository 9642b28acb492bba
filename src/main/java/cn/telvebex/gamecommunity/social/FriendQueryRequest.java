/*
 * Posts a login-required user query and passes the resulting page of users to a PageListener. The
 * endpoint depends on useSearchApi, which the constructor always sets to false, so the query path
 * is the one used. Unlike the other list requests, onSuccess has no try block, so a wrong response
 * type or a missing page number throws out of onSuccess instead of reaching onFailure.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.UserListResponse;

final class FriendQueryRequest extends ResponseHandler {

	private final boolean useSearchApi;
    private final PageListener callback;

    FriendQueryRequest(RequestParams params, PageListener callback) {
    	 super(params);
         this.useSearchApi = false;
         this.callback = callback;
    }

    @Override
    public String getMethod() {
        return "POST";
    }
    
    @Override
    public void onSuccess(Object obj) {
        if (callback != null) {
            UserListResponse response = (UserListResponse) obj;
            List users = response.getUsers();
            callback.onPage(users, response.getPageCount().intValue(), response.getCurrentPage().intValue());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
    	// The base handler runs first, then the listener if one was given.
    	super.onFailure(errorMsg);
        if (callback != null) {
        	callback.onFailure(errorMsg);
        }
    }

	@Override
	public String getUrl() {
		return useSearchApi ? "/op/friend_requests/search_friend" : "/op/friend_requests/friend_query";
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
    
}
