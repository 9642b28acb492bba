/*
 * Builds and shows the sina share-login form and keeps the dialogs that LoginShareClickListener
 * and LoginShareCallback later dismiss. buildLoginView must run before showLoginDialog, since the
 * dialog shows the view it inflated. buildLoginView prefills the form from encrypted credentials
 * stored in the preferences and wires the share button. progressDialog is shared state: the click
 * listener creates it, and the callback dismisses it and sets it to null.
 */
package cn.telvebex.gamecommunity.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.util.DesUtils;
import cn.telvebex.gamecommunity.util.PrefsCache;
import cn.telvebex.gamecommunity.util.PrefsReader;
import cn.telvebex.gamecommunity.util.ResourceIds;

public final class ShareLoginHelper {

    private View loginView;
    /**
     * Filled only by a successful loadSavedCredentials.
     */
    private String savedAccount;
    private String savedPassword;
    private PrefsCache preferences;
    Dialog loginDialog;
    ProgressDialog progressDialog;
    Context context;

    /**
     * 构造函数
     * @param context
     */
    protected ShareLoginHelper(Context context) {
        this.context = context;
    }

    /**
     * 加载保存在配置文件中的分享到新浪微博信息
     *
     * @return
     */
    private boolean loadSavedCredentials() {
        PrefsReader reader = getPreferences().read();
        try {
            // 获取保存的账号密码
            String encryptedAccount = reader.get("last_sina_account");
            String encryptedPassword = reader.get("last_sina_password");

            // A missing account or password means nothing was remembered, so the form stays empty.
            if (encryptedAccount == null || encryptedPassword == null) {
                return false;
            }

            // 解密
            savedAccount = DesUtils.decryptToString(DesUtils.hexToBytes(encryptedAccount), "YOUR_KEY");
            savedPassword = DesUtils.decryptToString(DesUtils.hexToBytes(encryptedPassword), "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            // A hex or decryption failure is treated like having no saved credentials.
            return false;
        } finally {
            // Runs on every exit, including the early return and the exception path, so the reader
            // is always closed.
            reader.close();
        }
        return true;
    }

    /**
     * 获取缓存对象
     *
     * @return
     */
    final PrefsCache getPreferences() {
        // Fetched once from the controller and cached; later calls, including
        // LoginShareCallback's, reuse the same object.
        if (preferences == null) {
            preferences = CommunityManager.getInstance().getController().getPrefs();
        }
        return preferences;
    }

    /**
     * 显示登录对话框
     *
     * @param context
     */
    public final void showLoginDialog(Context context) {
        loginDialog = new Dialog(context, ResourceIds.getStyleId("loginDialog"));
        loginDialog.setContentView(loginView);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.show();
    }

    /**
     * 创建登录对话框
     */
    public final void buildLoginView(String content) {
        loginView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.getLayoutId("gc_dialog_login_share"), null);
        ImageView logo = (ImageView) loginView.findViewById(ResourceIds.getIdResId("gcIvShareLogo"));
        EditText account = (EditText) loginView.findViewById(ResourceIds.getIdResId("gcEdtAccount"));
        EditText password = (EditText) loginView.findViewById(ResourceIds.getIdResId("gcEdtPassword"));
        CheckBox rememberPwd = (CheckBox) loginView.findViewById(ResourceIds.getIdResId("gcCkdRememberPwd"));
        Button share = (Button) loginView.findViewById(ResourceIds.getIdResId("gcBtnShare"));

        // 新浪微博登录对话框
        logo.setBackgroundDrawable(ResourceIds.getDrawable("gc_login_sina"));
        share.setText(ResourceIds.getStringId("gc_share_to_sina"));
        // When loading succeeds the remember box starts checked, so a later successful share keeps
        // the stored pair unless the user unticks it.
        if (loadSavedCredentials()) {
            account.setText(savedAccount);
            password.setText(savedPassword);
            rememberPwd.setChecked(true);
        }

        // content is the share text handed on to Game.addGameAccount when the button is pressed.
        share.setOnClickListener(new LoginShareClickListener(this, account, password, content, rememberPwd));
    }
}
