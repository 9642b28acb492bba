/*
 * Reads the account and password fields on click and starts the login only when
 * LoginManager.validateCredentials accepts them. On rejection this listener does nothing further.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

import cn.telvebex.gamecommunity.login.LoginManager;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String account = activity.accountInput.getText().toString();
        String pwd = activity.passwordInput.getText().toString();
        if (LoginManager.validateCredentials(activity, account, pwd)) {
            LoginActivity.doLogin(activity);
        }
    }
}
