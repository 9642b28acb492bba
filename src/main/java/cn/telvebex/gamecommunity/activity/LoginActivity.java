/*
 * Shows a login form pre-filled from the last saved user and sends the entered account, password
 * and remember-password choice to the community controller. initViews tells the controller that
 * the login screen is open, and the back key clears that flag. The saved user is read from
 * preferences as hex text, decrypted and parsed into a UserInfo. refreshLayout rebuilds the views
 * but keeps what the user had typed.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.DesUtils;
import cn.telvebex.gamecommunity.util.PrefsReader;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 *
 * 此Activity界面用来显示登录相关界面
 */
public class LoginActivity extends BaseActivity {
    EditText accountInput;
    EditText passwordInput;
    CheckBox rememberPasswordBox;

    /**
     * 显示登录提示并用输入的账号密码登录
     */
    static void doLogin(LoginActivity activity) {
        // The progress message shows before the request starts; LoginCallback receives the result.
        activity.showProgress(ResourceIds.getStringId("gc_logining"));
        CommunityManager.getInstance().getController()
                .loginWithCredentials(activity.accountInput.getText().toString(), activity.passwordInput.getText().toString(),
                        activity.rememberPasswordBox.isChecked(), new LoginCallback(activity));
    }

    private void initViews() {
        // 标记登录界面正在显示
        CommunityManager.getInstance().getController().setLoginActivityOpen(true);
        accountInput = (EditText) findViewById(ResourceIds.getIdResId("gcEdtAccount"));
        passwordInput = (EditText) findViewById(ResourceIds.getIdResId("gcEdtPassword"));
        rememberPasswordBox = (CheckBox) findViewById(ResourceIds.getIdResId("gcCkdRememberPwd"));
        Button loginButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnLogin"));
        loginButton.setOnClickListener(new LoginClickListener(LoginActivity.this));
        Button registerButton = (Button) findViewById(ResourceIds.getIdResId("gcBtnRegister"));
        registerButton.setOnClickListener(new RegisterClickListener(LoginActivity.this));
        // 读取上次登录用户信息，并初始化
        UserInfo lastLoggedInUser = readLastLoggedInUser();
        if (lastLoggedInUser != null) {
            accountInput.setText(lastLoggedInUser.getAccount());
            // 将光标移到最后
            accountInput.setSelection(accountInput.getText().length());
            passwordInput.setText(lastLoggedInUser.getPassword());
            rememberPasswordBox.setChecked(lastLoggedInUser.isRememberPassword());
        }
    }

    private static UserInfo readLastLoggedInUser() {
        PrefsReader reader = CommunityManager.getInstance().getController().getPrefs().read();
        String userInfoXml = null;
        // The reader is closed in finally, even when decryption throws. A missing key skips
        // decryption and hands null to parseXmlObject.
        try {
            userInfoXml = reader.get("last_logged_in_user");
            if (userInfoXml != null) {
                // 解密
                userInfoXml = DesUtils.decryptToString(DesUtils.hexToBytes(userInfoXml), "CHANGEME");
            }
        } finally {
            reader.close();
        }
        return CommunityUtils.parseXmlObject(userInfoXml);
    }

    @Override
    protected final void refreshLayout() {
        super.refreshLayout();
        // The typed values are captured before initViews refills the fields from the saved user.
        // They are then written back, so the user's input wins.
        String oldAccount = accountInput.getText().toString();
        String oldPwd = passwordInput.getText().toString();
        boolean isChecked = rememberPasswordBox.isChecked();

        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields' window tokens are passed, so the keyboard is hidden whichever field had
        // focus.
        imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

        initViews();
        accountInput.setText(oldAccount);
        passwordInput.setText(oldPwd);
        rememberPasswordBox.setChecked(isChecked);
    }

    @Override
    protected final void relayout() {
        // relayout does the same full rebuild as refreshLayout instead of calling super.relayout.
        refreshLayout();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId("gc_activity_login"));
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // 登录界面不再显示
            CommunityManager.getInstance().getController().setLoginActivityOpen(false);
            break;
        }
        // After the flag is cleared, the back key still goes on to default handling.
        return super.onKeyDown(keyCode, event);
    }
}
