/*
 * Finishes the share-login request started by LoginShareClickListener: both outcomes close the
 * helper's progress dialog and show the server message as a toast. On success it either stores the
 * encrypted account and password in the helper's preferences or removes them, depending on the
 * remember box, so ShareLoginHelper can prefill the login form next time or leave it empty.
 */
package cn.telvebex.gamecommunity.view;

import android.widget.CheckBox;

import cn.telvebex.gamecommunity.callback.SharingListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.DesUtils;
import cn.telvebex.gamecommunity.util.PrefsEditor;

final class LoginShareCallback extends SharingListener {

    final LoginShareClickListener clickListener;
    private final CheckBox rememberBox;
    /**
     * 0 selects the last_sina keys; any other value selects the last_renren keys.
     */
    private final int loginType;
    private final String account;
    private final String password;

    LoginShareCallback(LoginShareClickListener clickListener, CheckBox rememberBox, int loginType, String account, String password) {
        this.clickListener = clickListener;
        this.rememberBox = rememberBox;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onFailure(String msg) {
        ShareLoginHelper shareLoginHelper = clickListener.shareLoginHelper;
        if (shareLoginHelper.progressDialog != null) {
            shareLoginHelper.progressDialog.dismiss();
            // Cleared so the next click in LoginShareClickListener sees no dialog and creates a
            // fresh one.
            shareLoginHelper.progressDialog = null;
        }
        CommunityUtils.showToastText(shareLoginHelper.context, msg);
    }

    @Override
    public final void onSuccess(String msg) {
        ShareLoginHelper shareLoginHelper = clickListener.shareLoginHelper;
        if (shareLoginHelper.progressDialog != null) {
            shareLoginHelper.progressDialog.dismiss();
            shareLoginHelper.progressDialog = null;
        }

        // 记住密码
        if (rememberBox.isChecked()) {
            PrefsEditor editor = shareLoginHelper.getPreferences().edit();
            try {
                // 密码加密
                String encryptedAccount = DesUtils.encryptToHex(account.getBytes("UTF-8"), "YOUR_KEY");
                // Both values are encrypted before any put, so an exception from either leaves the
                // editor without new entries and neither value is stored.
                String encryptedPassword = DesUtils.encryptToHex(password.getBytes("UTF-8"), "YOUR_KEY");

                // 保存新浪微博账号密码
                if (loginType == 0) {
                    editor.put("last_sina_account", encryptedAccount);
                    editor.put("last_sina_password", encryptedPassword);
                } else {
                    // 保存人人网账号密码
                    editor.put("last_renren_account", encryptedAccount);
                    editor.put("last_renren_password", encryptedPassword);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including after an encoding or encryption exception, so the
                // editor is always committed.
                editor.commit();
            }
        } else {
            // Unchecking the box removes the stored pair for this login type; once the sina pair
            // is gone, loadSavedCredentials finds null and returns false.
            PrefsEditor editor = shareLoginHelper.getPreferences().edit();
            try {
                // 清除新浪微博账号密码
                if (loginType == 0) {
                    editor.remove("last_sina_account");
                    editor.remove("last_sina_password");
                } else {
                    // 清除人人网账号密码
                    editor.remove("last_renren_account");
                    editor.remove("last_renren_password");
                }
            } finally {
                editor.commit();
            }
        }
        CommunityUtils.showToastText(shareLoginHelper.context, msg);
    }
}
