/*
 * Sends a GET request to the "auto_reg" path and turns the reply into the stored login. On success
 * it takes the user from the LoginResponse, saves it as the login and updates categories, version
 * and modules. It then clears the logging-in state, flushes pending records and passes the user to
 * the callback. Any exception while reading the reply, including one that is not a LoginResponse,
 * ends in onFailure with the generic unexpected-format message. Both paths dismiss the progress
 * display first.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.LoginResponse;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class AutoRegRequest extends ResponseHandler {

  final LoginManager manager;
  private final LoadCallback callback;

  AutoRegRequest(LoginManager mgr, RequestParams params, LoadCallback cb) {
    super(params);
    manager = mgr;
    callback = cb;
  }

  @Override
  public String getUrl() {
    return getUrl("auto_reg");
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
      UserInfo user = manager.loadLastUser();
      UserInfo userInfo = response.getUser();
      // The saved account, password and remember flag are carried over only when the last stored
      // user has the same id as the returned one. A different or missing id keeps the server's
      // user as it came.
      if (user != null && userInfo != null && user.getUserId().equals(userInfo.getUserId())) {
        userInfo.setAccount(user.getAccount());
        userInfo.setPassword(user.getPassword());
        userInfo.setRememberPassword(user.isRememberPassword());
      }
      manager.saveLogin(userInfo);
      LoginManager.updateCategories(manager, response.getVersion(), response.getCategories(),
          response.getModuleList());
      // These calls come after saveLogin, so the new user is already stored when the logging-in
      // state is cleared and the pending records are flushed.
      LoginManager.clearLoggingIn(manager); LoginManager.flushPendingRecords(manager);
      callback.onLoaded(userInfo);
    } catch (Exception e) {
      e.printStackTrace();
      onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
    }
  }

  @Override
  public void onFailure(String errorMessage) {
    manager.dismissProgress();
    if (callback != null) callback.onFailure(errorMessage);
  }
}
