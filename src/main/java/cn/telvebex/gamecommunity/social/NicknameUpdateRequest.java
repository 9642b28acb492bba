/*
 * Posts the name param from FriendService.updateNickname to a path built from the current user
 * token, and it always requires login. Success calls the AccountUpdateCallback with no data. With
 * a null callback, both outcomes go to the ResponseHandler defaults.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

@SuppressWarnings({"rawtypes"})
final class NicknameUpdateRequest extends ResponseHandler {
    private final AccountUpdateCallback callback;

    NicknameUpdateRequest(RequestParams params, AccountUpdateCallback callback) {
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
        // The token is read each time getUrl runs, so the path follows whoever is logged in then;
        // a null token puts the text "null" into the path.
        return "/op/games/" + CommunityManager.getInstance().getUserToken() + "/up_nick_name";
    }

    @Override
    public final void onSuccess(Object response) {
        if (callback != null) {
            ((Response) response).getMessage();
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
