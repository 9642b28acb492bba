/*
 * Sends a logged-in GET to the topical/delete_topical endpoint and turns the server's Response
 * message into a DeleteTopicalListener callback. Errors reach the listener's onFailure, or the
 * base handler's onFailure when no listener was given.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class DeleteTopicalRequest extends ResponseHandler {

    private final DeleteTopicalListener listener;

    DeleteTopicalRequest(RequestParams params, DeleteTopicalListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final void onSuccess(Object response) {
        // With no listener the reply is dropped and nothing is reported.
        if (listener != null) {
            // A reply that is not a Response, or an exception thrown by the listener's own
            // onSuccess, is logged and reported as an unexpected-format failure.
            try {
                Response _r = (Response) response;
                listener.onSuccess(_r.getMessage());
            }
            catch (Exception e) {
                e.printStackTrace();
                onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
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
        return buildUrl("topical/delete_topical");
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

}
