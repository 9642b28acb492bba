/*
 * Asks the server for a user token with a POST to "get_token" and passes the parsed UserToken to a
 * UserTokenCallback. No login requirement is set here. Unlike the other requests, a failure always
 * goes to the base handler, and to the callback as well.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.UserTokenResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class TokenRequest extends ResponseHandler
{

    private final UserTokenCallback callback;

    TokenRequest(RequestParams requestparams, UserTokenCallback callback)
    {
        super(requestparams);
        this.callback = callback;
    }

    @Override
    public final String getMethod()
    {
        return "POST";
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // Unlike its neighbours, this catch prints no stack trace. It only reports the localised
        // format error.
        if (callback != null)
        {
            try
            {
                UserTokenResponse response = (UserTokenResponse) obj;
                callback.onTokenReceived(response.getUserToken());
            }
            catch (Exception e)
            {
                onFailure(CommunityManager.getString(ResourceIds
                        .getStringId("gc_unexpected_response_format")));
            }
        }
    }

    @Override
    public final void onFailure(String errorMessage)
    {
        // The base handler runs first and the callback second. Both get the same message whenever
        // a callback exists.
        super.onFailure(errorMessage);
        if (callback != null)
            callback.onFailure(errorMessage);
    }

    @Override
    public final String getUrl()
    {
        return buildUrl("get_token");
    }

}
