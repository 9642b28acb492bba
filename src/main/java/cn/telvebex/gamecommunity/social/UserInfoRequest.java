package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.response.UserResponse;

/**
 * Loads one user's details from user_info. Login is required, and the result goes to an
 * ItemListener.
 */
final class UserInfoRequest extends ResponseHandler {

    private final ItemListener listener;

    UserInfoRequest(RequestParams params, ItemListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final void onSuccess(Object response) {
        if (listener != null) {
            // A UserResponse carries the user. Any other Response is treated as a server message
            // for onError.
            if (response instanceof UserResponse) {
                UserResponse _r = (UserResponse) response;
                listener.onItem(_r.getUser());
            }
            else {
                // A response that is neither type throws ClassCastException here.
                Response _r = (Response) response;
                listener.onError(_r.getMessage());
            }
        }
    }

    @Override
    public final void onFailure(String error) {
        // With no listener, failures fall back to the base handler.
        if (listener != null)
            listener.onFailure(error);
        else
            super.onFailure(error);
    }

    @Override
    public final String getUrl() {
        return buildUrl("user_info");
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

}
