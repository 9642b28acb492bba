/*
 * Receives leaderboard categories for CommunityActivity and picks which leaderboard view to show.
 * Both outcomes hide the progress indicator.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.LeaderboardTypeListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class LeaderboardCallback extends LeaderboardTypeListener {
    final CommunityActivity activity;



    LeaderboardCallback(CommunityActivity communityActivity) {

        super();

        this.activity=communityActivity;

    }



    @Override

    public final void onFailure(String exceptionMessage) {

        activity.hideProgress();

        CommunityUtils.showToastText(activity,exceptionMessage);

    }



    @Override

    public final void onTypes(List types) {

        activity.hideProgress();

        // With a null or empty list the score view opens directly; otherwise the categories are
        // appended to the activity's list and the category view opens.
        if (types == null || types.isEmpty()) {

            activity.showFunction("LEADERBOARD_SCORE");

        } else {

            activity.getLeaderboardCategories().addAll(types);

            activity.showFunction("LEADERBOARD_CATEGORY");

        }

    }

}
