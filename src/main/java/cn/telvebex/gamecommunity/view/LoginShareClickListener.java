/*
 * Handles the share button of the share-login form. It reads the typed account and password,
 * passes a state check and a credential check, swaps the login dialog for a progress dialog and
 * hands the share to Game.addGameAccount. The result comes back through LoginShareCallback, which
 * closes that progress dialog and updates the remembered credentials.
 */
package cn.telvebex.gamecommunity.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.login.LoginManager;
import cn.telvebex.gamecommunity.social.DuplicateGuard;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LoginShareClickListener implements View.OnClickListener {

    final ShareLoginHelper shareLoginHelper;
    private final CheckBox rememberBox;
    private final EditText accountInput;
    private final EditText passwordInput;
    private final String shareContent;
    private final int loginType;

    LoginShareClickListener(ShareLoginHelper shareLoginHelper, EditText accountInput, EditText passwordInput, String content, CheckBox rememberBox) {
        this.shareLoginHelper = shareLoginHelper;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.shareContent = content;
        this.rememberBox = rememberBox;
        // Always 0 for this listener, which makes LoginShareCallback use the sina preference keys.
        this.loginType = 0;
    }

    @Override
    public final void onClick(View v) {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Continues only when putState accepts the DuplicateGuard built from the current token,
        // user id, account and share content; otherwise the click does nothing.
        if (CommunityManager.putState("key_of_values_state_share", new DuplicateGuard(CommunityManager.getInstance().getUserToken(), CommunityManager.getInstance().getUserInfo().getUserId(), account, shareContent))) {
            if (LoginManager.validateCredentials(shareLoginHelper.context, account, password)) {
                shareLoginHelper.loginDialog.dismiss();
                // A new progress dialog is created only when none exists or the existing one is
                // hidden, so repeated clicks do not stack visible dialogs.
                if (shareLoginHelper.progressDialog == null || (!shareLoginHelper.progressDialog.isShowing())) {
                    shareLoginHelper.progressDialog = new ProgressDialog(shareLoginHelper.context);
                    shareLoginHelper.progressDialog.setMessage(shareLoginHelper.context.getString(ResourceIds.getStringId("gc_share_sending")));
                    shareLoginHelper.progressDialog.setCancelable(true);
                    shareLoginHelper.progressDialog.show();
                }
                Game.addGameAccount(shareContent, "ok", account, password, new LoginShareCallback(this, rememberBox, loginType, account, password));
            }
        }
    }
}
