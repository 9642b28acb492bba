/*
 * Screen for changing the user's password, with fields for the old, new and confirmed password.
 * initViews finds the fields and gives the save button a PasswordChangeClickListener built with
 * this activity and the stored password of CommunityManager's user. refreshLayout rebuilds the
 * views while keeping the text typed so far.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

public class UserPwdSettingActivity extends BaseActivity {
   EditText oldPwdEdit;
   EditText newPwdEdit;
   EditText confirmPwdEdit;
   private Button saveButton;
   /**
    * Taken from CommunityManager when the activity object is built; initViews reads its password
    * again on every run.
    */
   private UserInfo userInfo = CommunityManager.getInstance().getUserInfo();

   private void initViews() {
      this.oldPwdEdit = (EditText)this.findViewById(ResourceIds.getIdResId("gcEdtOld"));
      this.newPwdEdit = (EditText)this.findViewById(ResourceIds.getIdResId("gcEdtNew"));
      this.confirmPwdEdit = (EditText)this.findViewById(ResourceIds.getIdResId("gcEdtAffirm"));
      this.saveButton = (Button)this.findViewById(ResourceIds.getIdResId("gcBtnSavePwd"));
      String pwd = this.userInfo.getPassword();
      this.saveButton.setOnClickListener(new PasswordChangeClickListener(this, pwd));
   }

   @Override
   protected final void refreshLayout() {
      super.refreshLayout();
      // Saves all three fields before initViews finds the views again, then puts the text
      // back. Otherwise the input would be lost when the layout changes.
      String oldPwd = this.oldPwdEdit.getText().toString();
      String newPwd = this.newPwdEdit.getText().toString();
      String confirmPwd = this.confirmPwdEdit.getText().toString();
      InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
      // The keyboard is hidden using the current views' window tokens, before initViews replaces
      // the field references.
      imm.hideSoftInputFromWindow(this.oldPwdEdit.getWindowToken(), 0);
      imm.hideSoftInputFromWindow(this.confirmPwdEdit.getWindowToken(), 0);
      this.initViews();
      this.oldPwdEdit.setText(oldPwd);
      this.newPwdEdit.setText(newPwd);
      this.confirmPwdEdit.setText(confirmPwd);
   }

   @Override
   protected final void relayout() {
      super.relayout();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(ResourceIds.getLayoutId("gc_activity_profile_change_password"));
      Intent intent = this.getIntent();
      // With no intent the title bar is not set up, but initViews still runs.
      if (intent != null) {
         this.initTitleBar(intent.getStringExtra("title"));
      }

      this.initViews();
   }
}
