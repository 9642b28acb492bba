/*
 * Requests the advertisement list with an authenticated GET and passes the parsed advertisements
 * to a ListResultCallback. Unpacking errors and server failures both reach the callback's
 * onFailure, or the base handler when there is no callback.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.AdvertisementResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AdvertisementListRequest extends ResponseHandler
{

    private final ListResultCallback callback;

    /**
     * No RequestParams are passed here, so the base class's no-argument constructor is used.
     */
    AdvertisementListRequest(ListResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final String getMethod()
    {
        return "GET";
    }

    @Override
    public final void onSuccess(Object data)
    {
        if (callback != null)
        {
            try
            {
                AdvertisementResponse response = (AdvertisementResponse) data;
                callback.onListReceived(response.getAdvertisements());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                onFailure(CommunityManager.getString(ResourceIds
                        .getStringId("gc_unexpected_response_format")));
            }
        }
    }

    @Override
    public final void onFailure(String errorMessage)
    {
        if (callback != null)
            callback.onFailure(errorMessage);
        else
            super.onFailure(errorMessage);
    }

    @Override
    public final String getUrl()
    {
        // A fixed path is returned instead of going through buildUrl, unlike the other requests in
        // this package.
        return "/op/sys/advertisement_list";
    }

    @Override
    public final boolean requiresLogin()
    {
        return true;
    }

}
