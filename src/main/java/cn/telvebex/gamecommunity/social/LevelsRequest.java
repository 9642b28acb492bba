/*
 * Fetches the level list with a login-required GET to leaderboards/game_levels, using the caller's
 * parameters, and hands the levels from GameLevelsListResponse to a LevelListener. Failures go to
 * the base handler first and then to the listener.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.GameLevelsListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LevelsRequest extends ResponseHandler {

    // Constructors
    LevelsRequest(RequestParams params, LevelListener callback) {
        super(params);
        this.callback = callback;
    }

    // Fields
    final private LevelListener callback;

    // Override Methods
    public final String getMethod() {
        return "GET";
    }

    /**
     * With no callback a successful reply is dropped. A wrong response type or an exception from
     * onLevels turns into the unexpected-format failure.
     */
    public final void onSuccess(Object resp) {
        if (callback != null) {
            try {
                List items = ((GameLevelsListResponse) resp).getGameLevels();
                callback.onLevels(items);
            } catch (Exception e) {
                onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
        }
    }

    /**
     * Base failure handling always runs; the callback is told afterwards when it is present.
     */
    public final void onFailure(String msg) {
        super.onFailure(msg);
        if (callback != null) {
            callback.onFailure(msg);
        }
    }

    public final String getUrl() {
        String path = "leaderboards/game_levels";
        return buildUrl(path);
    }

    public final boolean requiresLogin() {
        return true;
    }

}
