/*
 * Background thread, started by LoginManager.saveLogin, that requests the session user's
 * achievements and hands them to GameSyncCallback.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.social.Achievement;

final class GameSyncThread extends Thread {

    final LoginManager manager;

    GameSyncThread(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Achievement.fetchUserAchievements(manager.getSession().getUserId(), new GameSyncCallback(this));
    }
}
