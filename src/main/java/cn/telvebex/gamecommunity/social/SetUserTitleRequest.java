/*
 * POSTs the title-setting parameters to a fixed path that getUrl returns directly, and hands the
 * server's message to the listener through onError.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;

final class SetUserTitleRequest extends ResponseHandler {

    private final ErrorListener listener;

    SetUserTitleRequest(RequestParams params, ErrorListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final void onSuccess(Object response) {
        // Nothing catches errors here, so a reply that is not a Response throws ClassCastException
        // out of onSuccess; with no listener the reply is ignored.
        if (listener != null) {
            Response _r = (Response) response;
            listener.onError(_r.getMessage());
        }
    }

    @Override
    public final void onFailure(String error) {
        if (listener != null)
            listener.onFailure(error);
        else
            super.onFailure(error);
    }

    @Override
    public final String getUrl() {
        return "/op/user/set_user_title";
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

}
