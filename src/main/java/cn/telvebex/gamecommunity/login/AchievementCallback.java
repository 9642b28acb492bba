/*
 * Handles the reply to an achievement unlock request. On success it shows the server message as a
 * toast, stores an unlock record for the session user with the current time in the local cache
 * database, and then deletes all cached movements. On failure it only shows the error text.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.UnlockCallback;
import cn.telvebex.gamecommunity.social.UserSummary;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;

import java.util.Date;

final class AchievementCallback extends UnlockCallback {

  final CommunityManager manager;
  private final String achievementId;

  AchievementCallback(CommunityManager mgr, String idString) {
    manager = mgr;
    achievementId = idString;
  }

  @Override
  public void onUnlocked(String message) {
    CommunityUtils.showToastText(manager.activity, message);

    // The record pairs the session's user id with this achievement id.
    // CommunityManager.unlockAchievement looks up that same pair before it sends a new request.
    UserSummary u =
        new UserSummary(manager.getUserInfo().getUserId(), achievementId, Constants.timeFormat.format(
            new Date()));
    GameCacheDatabase.getInstance(manager.context).saveUserAchievementIfAbsent(u);
    GameCacheDatabase.getInstance(manager.context).deleteAllMovements();
  }

  @Override
  public void onFailure(String errorMessage) {
    CommunityUtils.showToastText(manager.activity, errorMessage);
  }
}
