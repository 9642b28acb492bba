/*
 * Sends a GET request to the "login" path. On success it puts the entered account name, password
 * and remember flag on the returned user, then saves the login and updates categories, version and
 * modules. It then clears the logging-in state, flushes pending records and passes the user to the
 * callback. A reply that cannot be read, including one with no user, goes to onFailure with the
 * generic unexpected-format message. onFailure resets the login state before it reports.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.LoginResponse;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LoginRequest extends ResponseHandler {

  final LoginManager manager;
  private final String userName;
  private final String password;
  private final boolean rememberLogin;
  private final LoadCallback callback;

  LoginRequest(LoginManager mgr, RequestParams params, String name, String pass, boolean remember,
      LoadCallback cb) {
    super(params);
    manager = mgr;
    userName = name;
    password = pass;
    rememberLogin = remember;
    callback = cb;
  }

  @Override
  public String getUrl() {
    return getUrl("login");
  }

  @Override
  public String getMethod() {
    return "GET";
  }

  @Override
  public void onSuccess(Object object) {
    manager.dismissProgress();
    try {
      LoginResponse response = (LoginResponse) object;
      UserInfo userInfo = response.getUser();
      // Unlike AutoRegRequest, the typed credentials always overwrite those on the returned user,
      // with no id comparison.
      userInfo.setAccount(userName);
      userInfo.setPassword(password);
      userInfo.setRememberPassword(rememberLogin);
      manager.saveLogin(userInfo);
      LoginManager.updateCategories(manager, response.getVersion(), response.getCategories(),
          response.getModuleList());
      LoginManager.clearLoggingIn(manager); LoginManager.flushPendingRecords(manager);
      if (callback != null) callback.onLoaded(userInfo);
    } catch (Exception e) {
      e.printStackTrace();
      // Routing the exception through onFailure means an unreadable reply also resets the login
      // state.
      onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
    }
  }

  @Override
  public void onFailure(String errorMessage) {
    // This path resets the whole login state, where AutoRegRequest's failure path only dismisses
    // the progress display.
    manager.resetLoginState();
    if (callback != null) callback.onFailure(errorMessage);
  }
}
