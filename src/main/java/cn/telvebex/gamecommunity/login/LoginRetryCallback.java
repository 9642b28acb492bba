/*
 * Receives the result of a token request. Success resets the retry count, stores the token in
 * Constants.accountName and through LoginManager, and starts the token login. Each failure is
 * counted, and the third one opens the login activity and resets the login state.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.social.UserToken;
import cn.telvebex.gamecommunity.social.UserTokenCallback;
import cn.telvebex.gamecommunity.util.Constants;

final class LoginRetryCallback extends UserTokenCallback {

  final LoginManager manager;

  LoginRetryCallback(LoginManager mgr) {
    manager = mgr;
  }

  @Override
  public void onTokenReceived(UserToken userToken) {
    manager.retryCount = 0;
    manager.dismissProgress();
    Constants.accountName = userToken.getToken();
    LoginManager.saveToken(manager, userToken);
    manager.startTokenLogin();
  }

  @Override
  public void onFailure(String errorMessage) {
    // The count rises before the comparison, so the fallback runs once, on the step from 2 to 3.
    // SmsPollTask stops requesting once the count reaches 3.
    if (++manager.retryCount == 3) {
      manager.startLoginActivity();
      manager.resetLoginState();
    }
  }
}
