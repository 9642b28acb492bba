/*
 * Receives the result of the single list request for the user's own entries in AchievementView. On
 * success it clears the request flag, lets the view reset achievement states from the new list,
 * appends the entries to mineList and redraws mineAdapter. On failure it shows the message as a
 * toast, marks mineAdapter as ended and clears the flag.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.ListCallback;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class AchievementListCallback extends ListCallback {

    final AchievementView achievementView;

    AchievementListCallback(AchievementView achievementView) {
        this.achievementView = achievementView;
    }

    @Override
    public final void onListReceived(List oList) {
        List<UserInfo> infoList = (List<UserInfo>) oList;
        AchievementView.clearMineRequested(achievementView);
        // The reset runs before the append, so it works on the incoming list while mineList still
        // holds only the earlier entries.
        AchievementView.resetAchievementStates(achievementView, infoList);
        achievementView.mineList.addAll(infoList);
        achievementView.mineAdapter.setEmpty(true);
        achievementView.mineAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(String errorMessage) {
        CommunityUtils.showToastText(achievementView.activity, errorMessage);
        achievementView.mineAdapter.setEmpty(true);
        achievementView.mineAdapter.setEndReached();
        AchievementView.clearMineRequested(achievementView);
    }

}
