/*
 * Issues a logged-in GET to a URL chosen by the caller and hands the parsed page list, page count
 * and current page to a PageListener. Unlike the other requests here, it takes no RequestParams
 * and uses the URL unchanged.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.response.MasterListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class FetchTopicalsRequest extends ResponseHandler {

    private final String url;
    private final PageListener listener;

    FetchTopicalsRequest(String url, PageListener listener) {
        super();
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final void onSuccess(Object response) {
        if (listener != null) {
            try {
                MasterListResponse _r = (MasterListResponse) response;
                List templates = _r.getMasterList();
                // Both counts are unboxed, so a null count throws; that, like a reply of the wrong
                // type, is reported as an unexpected-format failure.
                listener.onPage(templates, _r.getPageCount().intValue(), _r.getCurrentPage().intValue());
            }
            catch (Exception e) {
                onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
        }
    }

    @Override
    public final void onFailure(String error) {
        // The base handler's onFailure runs first and then the listener's, so both receive each
        // error passed here.
        super.onFailure(error);
        if (listener != null)
            listener.onFailure(error);
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

}
