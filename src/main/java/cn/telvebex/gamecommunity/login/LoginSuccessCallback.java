/*
 * Reports a login outcome only as toasts. A success message with the user's name is shown when the
 * result is a UserInfo, and any other result shows nothing. A failure shows the error text. Unlike
 * LoginResultCallback2, it leaves progress and login state as they are.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LoginSuccessCallback implements LoadCallback {

  final LoginManager manager;

  LoginSuccessCallback(LoginManager mgr) {
    manager = mgr;
  }

  @Override
  public void onLoaded(Object object) {
    if (object instanceof UserInfo) {
      String success = CommunityManager.getString(ResourceIds.getStringId("gc_login_success"));
      success = String.format(success, ((UserInfo) object).getUserName());
      CommunityUtils.showToastText(manager.context, success);
    }
  }

  @Override
  public void onFailure(String errorMessage) {
    CommunityUtils.showToastText(manager.context, errorMessage);
  }
}
