/*
 * Fetches the achievement leaderboard with an authenticated GET and passes one page of users, with
 * the page count and current page, to a PagedListCallback. ResponseHandler calls onSuccess with
 * the parsed response or onFailure with a message. Any exception while unpacking a success, such
 * as a wrong response type or a null page field, is sent on through onFailure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.AchievementRankingResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AchievementLeaderboardRequest extends ResponseHandler
{

    private final PagedListCallback callback;

    AchievementLeaderboardRequest(RequestParams params, PagedListCallback callback)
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
        // With no callback the parsed data is dropped. Only failures still reach the base handler,
        // through onFailure.
        if (callback != null)
        {
            try
            {
                AchievementRankingResponse response = (AchievementRankingResponse) data;
                // intValue() unboxes the page fields, so a missing page count or current page
                // throws here and lands in the catch.
                callback.onPageReceived(response.getUsers(), response.getPageCount().intValue(),
                        response.getCurrentPage().intValue());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // The failure text is a localised string resource looked up by key, not the
                // exception's own message.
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
        return buildUrl("achievement/achievement_leaderboard");
    }

    @Override
    public final boolean requiresLogin()
    {
        return true;
    }

}
