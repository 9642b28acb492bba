/*
 * Reports one achievement unlock with an authenticated GET on a path built from the achievement
 * id. On success it passes the server's message to an UnlockCallback. On failure it may first
 * write a local cache record through GameCacheDatabase, and only then reports the error. That
 * write needs CommunityManager to hold a context and, when login retry is on, user info.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AchievementUnlockRequest extends ResponseHandler
{

    private final String achievementId;
    private final UnlockCallback callback;

    AchievementUnlockRequest(RequestParams params, String achievementId, UnlockCallback callback)
    {
        super(params);
        this.achievementId = achievementId;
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
        // The message comes from the generic Response type, so any parsed response object that is
        // a Response is accepted.
        if (callback != null)
        {
            try
            {
                Response response = (Response) data;
                callback.onUnlocked(response.getMessage());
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
        // Keep the failed unlock in the local cache so it can be sent again later
        if (CommunityManager.getInstance().isLoginRetry()
                && CommunityManager.getInstance().getUserInfo() != null)
        {
            // This runs only when login retry is enabled and user info is present. The user token,
            // the user id and the achievement id go into the profile's nickName, pictureUrl, extra
            // and level fields. The record is stored with saveScoreIfAbsent, so an unlock already
            // held there is not added twice.
            UserProfile profile = new UserProfile();
            profile.setNickName(CommunityManager.getInstance().getUserToken());
            profile.setPictureUrl(CommunityManager.getInstance().getUserInfo().getUserId());
            profile.setExtra(achievementId);
            profile.setLevel(achievementId);
            GameCacheDatabase.getInstance(CommunityManager.getInstance().getContext()).saveScoreIfAbsent(profile);
        }
        // The cache write comes first, so the record is stored even if the callback then throws.
        if (callback != null)
            callback.onFailure(errorMessage);
        else
            super.onFailure(errorMessage);
    }

    @Override
    public final String getUrl()
    {
        // The id goes straight into the path. For example, id "42" gives
        // buildUrl("achievements/42/unlock").
        return buildUrl("achievements/" + achievementId + "/unlock");
    }

    @Override
    public final boolean requiresLogin()
    {
        return true;
    }

}
