/*
 * Fetches one page of users with a login-required GET to the path built from game_user_list and
 * hands the users, page count and current page to a PageListener. A wrong response type, a missing
 * page number or an exception from onPage becomes a localized format-error failure. A failure
 * reaches the base handler first and then the listener, if there is one.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.GameUserResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class GameUserListRequest extends ResponseHandler {

    private final PageListener callback;

    GameUserListRequest(RequestParams params, PageListener callback) {
    	 super(params);
         this.callback = callback;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
    
    @Override
    public void onSuccess(Object obj) {
        if (callback != null) {
            try {
                GameUserResponse response = (GameUserResponse) obj;
                List users = response.getUsers();
                callback.onPage(users, response.getPageCount().intValue(), response.getCurrentPage().intValue());
            } catch (Exception e) {
                // No stack trace is printed here; only the localized message reaches onFailure.
                onFailure(CommunityManager
                        .getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
    	super.onFailure(errorMsg);
        if (callback != null) {
        	callback.onFailure(errorMsg);
        }
    }

	@Override
	public String getUrl() {
		return buildPath("game_user_list");
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

}
