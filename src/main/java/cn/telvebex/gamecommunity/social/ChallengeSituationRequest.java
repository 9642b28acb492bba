/*
 * Requests one page of challenge results with a login-required GET to
 * challenger/challenge_situation, using the parameters the caller built, and reports to a
 * ChallengeSituationListener. onSuccess casts the response, reads its users, page count and
 * current page, and calls onSituation. onFailure runs the base handler first and then tells the
 * listener.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ChallengeUserListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ChallengeSituationRequest extends ResponseHandler {

    // Constructors
    ChallengeSituationRequest(RequestParams params, ChallengeSituationListener callback) {
        super(params);
        this.callback = callback;
    }

    // Fields
    final private ChallengeSituationListener callback;

    // Override Methods
    public final String getMethod() {
        return "GET";
    }

    /**
     * With no callback the reply is dropped. A wrong response type, a null page number hit by
     * intValue, or an exception thrown by onSituation itself all end up as the unexpected-format
     * failure.
     */
    public final void onSuccess(Object resp) {
        if (callback != null) {
            try {
                ChallengeUserListResponse listResp = (ChallengeUserListResponse) resp;
                List items = listResp.getChallengeUsers();
                callback.onSituation(items, listResp.getPageCount().intValue(), listResp.getCurrentPage().intValue());
            } catch (Exception e) {
                onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
        }
    }

    public final void onFailure(String msg) {
        super.onFailure(msg);
        if (callback != null) {
            callback.onFailure(msg);
        }
    }

    public final String getUrl() {
        String path = "challenger/challenge_situation";
        return buildUrl(path);
    }

    public final boolean requiresLogin() {
        return true;
    }

}
