/*
 * Starts a login without user interaction, and only when the manager has neither a login running
 * nor a session. If CommunityManager.isWapProxy() is true, it uses fallback auto-registration.
 * With a saved account and password, it logs in with them. Otherwise it wipes the saved user and
 * runs the automatic login chain.
 */
package cn.telvebex.gamecommunity.login;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.social.UserInfo;

final class AutoLoginTask implements Runnable {

    final LoginManager login;

    AutoLoginTask(LoginManager login) {
        this.login = login;
    }

    @Override
    public final void run() {
        if (!login.loggingIn && !login.hasSession()) {
            // Clears the progress flag first, so none of the paths below shows the dialog or opens
            // CommunityActivity afterwards.
            login.hideProgress();
            if (CommunityManager.isWapProxy()) {
                login.startFallbackLogin();
                return;
            }
            UserInfo userInfo = login.loadLastUser();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccount())
                    && !TextUtils.isEmpty(userInfo.getPassword())) {
                // 自动登录
                boolean rememberPassword = userInfo.isRememberPassword();
                LoginManager.loginWithSavedUser(login, userInfo.getAccount(), userInfo.getPassword(),
                        rememberPassword);
            } else {
                // 清理上次登录信息
                login.clearLastUser();
                login.startAutoLogin();
            }
        }
    }
}
