/*
 * Registration screen whose OK button is wired to RegisterClickListener2 and whose back button is
 * wired to RegisterCloseListener. initViews runs on create and again on every refreshLayout to
 * reattach both listeners.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.widget.Button;

import cn.telvebex.gamecommunity.util.ResourceIds;

public class UserRegisterActivity extends BaseActivity {
   Button okButton;
   private Button backButton;

   private void initViews() {
      okButton = (Button)findViewById(ResourceIds.getIdResId("gcBtnOK"));
      okButton.setOnClickListener(new RegisterClickListener2(this));
      backButton = (Button)findViewById(ResourceIds.getIdResId("gcBtnBack"));
      backButton.setOnClickListener(new RegisterCloseListener(this));
   }

   @Override
   protected final void refreshLayout() {
      super.refreshLayout();
      this.initViews();
   }

   @Override
   protected final void relayout() {
      super.relayout();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
      this.getWindow().requestFeature(1);
      this.setContentView(ResourceIds.getLayoutId("gc_activity_register"));
      // The title text comes from the gc_register_find_pwd string resource.
      this.initTitleBar(this.getString(ResourceIds.getStringId("gc_register_find_pwd")));
      this.initViews();
   }
}
