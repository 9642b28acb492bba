/*
 * GET to show_game_info with the params built in Game.loadGameInfo, and it always requires login.
 * The game carried by the GameInfoResponse goes to ShareItemListener.onItem. Failures reach the
 * listener, or the ResponseHandler default when there is none.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.GameInfoResponse;

@SuppressWarnings({"rawtypes"})
final class GameInfoRequest extends ResponseHandler {

    private final ShareItemListener callback;

    GameInfoRequest(RequestParams params, ShareItemListener callback) {
        super(params);
        this.callback = callback;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public final String getUrl() {
        return buildPath("show_game_info");
    }

    @Override
    public final void onSuccess(Object response) {
        // With a null callback the result is dropped, and the base onSuccess is not called.
        if (callback != null) {
            callback.onItem(((GameInfoResponse) response).getGameInfo());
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
