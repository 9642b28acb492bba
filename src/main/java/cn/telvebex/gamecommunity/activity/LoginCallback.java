/*
 * Finishes a login attempt started from the login screen. On success it calls
 * BaseActivity.finishAll, clears the controller's logging-in flag, leaves the login screen and
 * greets a UserInfo result by name. On failure it shows the error, clears the flag and resets the
 * controller's login state.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LoginCallback implements LoadCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(Object obj) {
        activity.hideProgress();
        BaseActivity.finishAll();
        CommunityManager.getInstance().getController().setLoggingIn(false);
        // The controller's showing-progress flag picks the route: when it is set the community
        // screen is started, and otherwise the login screen only finishes.
        if (CommunityManager.getInstance().getController().isShowingProgress()) {
            activity.startActivity(new Intent(activity, CommunityActivity.class));
        }
        else {
            activity.finish();
        }
        if (obj instanceof UserInfo) {
            String s = String.format(CommunityManager.getString(ResourceIds.getStringId("gc_login_success")), ((UserInfo) obj).getUserName());
            CommunityUtils.showToastText(activity, s);
        }
    }

    @Override
    public final void onFailure(String error) {
        activity.hideProgress();
        CommunityUtils.showToastText(activity, error);
        CommunityManager.getInstance().getController().setLoggingIn(false);
        CommunityManager.getInstance().getController().resetLoginState();
    }
}
