/*
 * POST to the fixed /op/friend_requests/friend_add path, carrying the friendId params built by
 * FriendService.addFriend, and it always requires login. Outcomes go to the FriendAddCallback when
 * one was given; with a null callback, both success and failure fall back to the ResponseHandler
 * defaults.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;

@SuppressWarnings({"rawtypes"})
final class FriendAddRequest extends ResponseHandler {

    private final FriendAddCallback callback;

    FriendAddRequest(RequestParams params, FriendAddCallback callback) {
        super(params);
        this.callback = callback;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public final String getUrl() {
        return "/op/friend_requests/friend_add";
    }

    @Override
    public final void onSuccess(Object response) {
        if (callback != null) {
            // The response body is never read, so success carries no data to the caller.
            callback.onSuccess();
        } else {
            super.onSuccess(response);
        }
    }

    @Override
    public final void onFailure(String failureMessage) {
        if (callback != null) {
            callback.onFailure(failureMessage);
        } else {
            super.onFailure(failureMessage);
        }
    }

}
