/*
 * Sends a login-required GET to the path built from user_game_list and passes the games from the
 * UserGameListResponse to the listener's onList. A wrong response type, or an exception thrown
 * inside onList, prints the stack trace and becomes a localized format-error failure. Failures go
 * to the listener, or to the base handler when there is none.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.UserGameListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class UserGameListRequest extends ResponseHandler {

    private final UserGameListListener callback;

    UserGameListRequest(RequestParams params, UserGameListListener callback) {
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
            try {
            	UserGameListResponse response = (UserGameListResponse) obj;
                List games = response.getGames();
                callback.onList(games);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(CommunityManager
                        .getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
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
		return buildPath("user_game_list");
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
    
}
