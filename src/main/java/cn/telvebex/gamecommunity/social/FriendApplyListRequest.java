/*
 * Posts a login-required request to the friend-apply-list endpoint and delivers one page of
 * results to a PageListener. On success the list, the page count and the current page from the
 * ApplyListResponse go to onPage. If any of that throws, the stack trace is printed and the
 * failure path runs with a localized format-error message. Failures reach the listener, or the
 * base handler when there is none.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ApplyListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class FriendApplyListRequest extends ResponseHandler {

    private final PageListener callback;

    FriendApplyListRequest(RequestParams params, PageListener callback) {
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
            try {
                ApplyListResponse response = (ApplyListResponse) obj;
                List users = response.getApplyList();
                // Calling intValue on a missing page count or current page throws into the catch
                // below. Exceptions thrown inside the listener's onPage are caught the same way
                // and reported back to that listener as a format error.
                callback.onPage(users, response.getPageCount().intValue(), response.getCurrentPage().intValue());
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
		return "/op/friend_requests/friend_applyList";
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
    
}
