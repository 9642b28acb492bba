/*
 * Refreshes the local achievement cache for the logged-in user from the list that
 * Achievement.fetchUserAchievements delivers. The user's cached achievement links are deleted
 * first. Then each achievement is stored with feint reset to 0, and each unlocked one is linked to
 * the user with its unlock date. Failures are ignored and leave the cache as it was.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.ListCallback;
import cn.telvebex.gamecommunity.social.UserSummary;

import java.util.Iterator;
import java.util.List;

final class GameSyncCallback extends ListCallback {

    final GameSyncThread syncThread;

    GameSyncCallback(GameSyncThread syncThread) {
        this.syncThread = syncThread;
    }

    @Override
    public final void onFailure(String s) {
    }

    @Override
    public final void onListReceived(List achievements) {
        // A null or empty list returns before the delete, so the previous cache survives.
        if (achievements == null || achievements.isEmpty()) {
            return;
        }
        GameCacheDatabase.getInstance(syncThread.manager.context).deleteCachedUserAchievements(
                syncThread.manager.getSession().getUserId());
        Achievement achievement;
        for (Iterator iterator = achievements.iterator(); iterator.hasNext(); ) {
            achievement = (Achievement) iterator.next();
            // 默认存0
            achievement.setFeint(0);
            GameCacheDatabase.getInstance(syncThread.manager.context).saveOrUpdateAchievement(achievement);

            // Only unlocked achievements get a user link; locked ones are still stored as
            // achievements.
            if (achievement.isUnlockedFlag()) {
                GameCacheDatabase.getInstance(syncThread.manager.context).saveUserAchievement(new UserSummary(
                        syncThread.manager.getSession().getUserId(), achievement.getAchievementId(),
                        achievement.getUnlockDate()));
            }
        }
    }
}
