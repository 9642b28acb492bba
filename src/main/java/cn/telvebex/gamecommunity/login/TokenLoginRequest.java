/*
 * POST request to the token_login URL, carrying the imsi and token from
 * LoginManager.startTokenLogin. Every status reaches onSuccess. Status 0 completes the login:
 * session, configuration cache, queued records, then the caller's callback. Status 1004 drops the
 * stored token. Any other status, or a malformed response, ends in onFailure, which resets the
 * manager's login state.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.LoginResponse;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

final class TokenLoginRequest extends ResponseHandler {

    final LoginManager manager;
    private final LoadCallback callback;

    TokenLoginRequest(LoginManager manager, RequestParams params, LoadCallback callback) {
        super(params);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final String getUrl() {
        return buildUrl("token_login");
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    // onSuccess reads the status itself: 1004 (a bad token) clears the stored token.
    @Override
    protected final boolean takesStatus(int status) {
        return true;
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            // Closed before the status is read, so the dialog disappears on success and failure
            // alike.
            if (manager.progressDialog.isShowing()) {
                manager.progressDialog.dismiss();
            }
            Response response = (Response) obj;
            final int resultCode = response.getStatus();
            switch (resultCode) {
                case 0:
                    // Success clears loggingIn directly; onFailure does not run on this path, so
                    // resetLoginState leaves the new session in place.
                    LoginManager.clearLoggingIn(manager);
                    // A response that is not a LoginResponse throws ClassCastException here; the
                    // catch below reports it as an unexpected format.
                    LoginResponse result = (LoginResponse) obj;
                    final UserInfo userInfo = result.getUser();
                    manager.saveLogin(userInfo);

                    // 更新configuration
                    int version = result.getVersion();
                    List categories = result.getCategories();
                    List modulesList = result.getModuleList();
                    // Rebuilds cached categories and modules only when this version is newer than
                    // the stored one.
                    LoginManager.updateCategories(manager, version, categories, modulesList);

                    // Queued records are posted only after saveLogin has stored the session.
                    LoginManager.flushPendingRecords(manager);

                    callback.onLoaded(userInfo);
                    break;
                case 1004:
                    // With the token gone, the next checkStoredToken fails, so startAutoLogin
                    // moves on to SMS verification or the login screen.
                    LoginManager.clearToken(manager);

                    Constants.nickname = null;
                    Constants.accountName = null;

                    onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_login_with_token_fail")));
                    break;
                default:
                    onFailure(response.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
        }
    }

    @Override
    public final void onFailure(String message) {
        // Dismisses the dialog, clears loggingIn and drops the session; a null callback is
        // skipped.
        manager.resetLoginState();
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
