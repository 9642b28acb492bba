/*
 * Reports the outcome of a token login started by LoginManager.startTokenLogin. On success, it
 * opens CommunityActivity if the manager's progress flag is set, then toasts a success text built
 * with the user name. On failure, it toasts the given message.
 */
package cn.telvebex.gamecommunity.login;

import android.content.Intent;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LoginResultCallback implements LoadCallback {

    final LoginManager manager;

    LoginResultCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoaded(Object obj) {
        // AutoLoginTask clears this flag, so its logins stay on the current screen.
        if (manager.isShowingProgress()) {
            manager.context.startActivity(new Intent(manager.context, CommunityActivity.class));
        }

        if (obj instanceof UserInfo) {
            String text = CommunityManager.getString(ResourceIds.getStringId("gc_login_success"));
            UserInfo userInfo = (UserInfo) obj;
            // The resource text is used as a String.format pattern, with the user name as its
            // argument.
            text = String.format(text, userInfo.getUserName());
            CommunityUtils.showToastText(manager.context, text);
        }
    }

    @Override
    public final void onFailure(String message) {
        CommunityUtils.showToastText(manager.context, message);
    }
}
