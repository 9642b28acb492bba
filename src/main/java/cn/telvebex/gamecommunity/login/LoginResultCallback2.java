/*
 * Handles the end of a login that showed progress. On success it closes the progress display,
 * opens CommunityActivity when isShowingProgress reports true, and shows a success toast with the
 * user's name. On failure it shows the error text and resets the login state.
 */
package cn.telvebex.gamecommunity.login;

import android.content.Intent;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LoginResultCallback2 implements LoadCallback {

  final LoginManager manager;

  LoginResultCallback2(LoginManager mgr) {
    manager = mgr;
  }

  @Override
  public void onLoaded(Object object) {
    manager.dismissProgress();
    // The dialog is also closed directly if it is still showing after dismissProgress.
    if (manager.progressDialog.isShowing()) {
      manager.progressDialog.dismiss();
    }
    if (manager.isShowingProgress()) {
      Intent intent = new Intent(manager.context, CommunityActivity.class);
      manager.context.startActivity(intent);
    }
    if (object instanceof UserInfo) {
      String success = CommunityManager.getString(ResourceIds.getStringId("gc_login_success"));
      // The success resource is used as a format string with the user name as its only argument.
      // For example, a pattern like "%s logged in" with the name "kai" becomes "kai logged in".
      success = String.format(success, ((UserInfo) object).getUserName());
      CommunityUtils.showToastText(manager.context, success);
    }
  }

  @Override
  public void onFailure(String errorMessage) {
    CommunityUtils.showToastText(manager.context, errorMessage);
    manager.resetLoginState();
  }
}
