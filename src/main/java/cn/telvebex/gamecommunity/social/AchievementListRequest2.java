/*
 * Fetches the signed-in user's achievement list with an authenticated GET and passes it whole to a
 * ListCallback's onListReceived. There is no paging, unlike the leaderboard requests. A response
 * that is not an AchievementListResponse, or any exception while handing it over, becomes an
 * onFailure with the localised "unexpected response format" message.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.AchievementListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AchievementListRequest2 extends ResponseHandler
{

    private final ListCallback callback;

    AchievementListRequest2(RequestParams params, ListCallback callback)
    {
        super(params);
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
        // A null callback means success is ignored. A later failure still goes to the base
        // handler.
        if (callback != null)
        {
            try
            {
                AchievementListResponse response = (AchievementListResponse) data;
                // The list is passed on as the response returns it, with no copy or filtering.
                callback.onListReceived(response.getAchievements());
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
        // The callback takes the message when one is present, so super.onFailure runs only when no
        // callback was supplied.
        if (callback != null)
            callback.onFailure(errorMessage);
        else
            super.onFailure(errorMessage);
    }

    @Override
    public final String getUrl()
    {
        return buildUrl("achievement/user_sysAchievement");
    }

    @Override
    public final boolean requiresLogin()
    {
        return true;
    }

}
