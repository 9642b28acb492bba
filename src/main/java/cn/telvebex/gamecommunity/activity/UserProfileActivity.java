/*
 * Shows and edits the profile of the user held by CommunityManager: picture, name, location,
 * level, title, and an experience ring with a percentage. An optional userTitle intent extra
 * overrides the shown title. initViews finds and fills every view and attaches the nickname and
 * medal click listeners. refreshLayout reruns initViews while keeping the nickname being typed,
 * and updateTitle changes the title text from outside.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.CircularProgressBar;

public class UserProfileActivity extends BaseActivity {
   private ImageView userIcon;
   private CircularProgressBar experienceBar;
   private TextView experienceText;
   EditText nickNameEdit;
   TextView changeNickView;
   private TextView changeTitleView;
   TextView nickNameView;
   private TextView medalView;
   TextView userNameView;
   private TextView titleView;
   /**
    * Taken from CommunityManager when the activity object is built, before onCreate runs.
    */
   FriendService userInfo = CommunityManager.getInstance().getUserInfo();
   /**
    * Title passed in the intent; when it is non-empty it wins over the user's own title.
    */
   private String userTitle;

   /**
    * Finds and fills every view on the profile screen. It runs again
    * on each refreshLayout.
    */
   private void initViews() {
      this.experienceBar = (CircularProgressBar)this.findViewById(ResourceIds.getIdResId("gcPbExperience"));
      // Sizes the ring to the width and height in its layout params.
      this.experienceBar.setSize(this.experienceBar.getLayoutParams().width, this.experienceBar.getLayoutParams().height);
      this.experienceText = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvExperience"));
      this.userIcon = (ImageView)this.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
      UserInfo.showProfilePicture(this, this.userInfo, this.userIcon);
      this.userNameView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserName"));
      this.userNameView.setText(this.userInfo.getUserName());
      ((TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserInfo"))).setText(this.userInfo.getFullLocation());
      this.titleView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserTitle"));
      TextView levelView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvLevel"));
      if(!TextUtils.isEmpty(this.userInfo.getLevelTitle())) {
         levelView.setText(this.userInfo.getLevelTitle());
      }

      this.nickNameView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvNickName"));
      this.nickNameView.setText(this.userInfo.getUserName());
      this.medalView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserMedal"));
      // Title priority: the intent's userTitle, then the user's own title, then the no-title
      // string. The same text goes to both the medal view and the title view.
      String textStr = TextUtils.isEmpty(this.userTitle)?(TextUtils.isEmpty(this.userInfo.getUserTitle())?this.getString(ResourceIds.getStringId("gc_profile_no_title")):this.userInfo.getUserTitle()):this.userTitle;
      this.medalView.setText(textStr);
      this.titleView.setText(textStr);
      ((TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserLevel"))).setText(this.userInfo.getLevelTitle());
      ((TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserCity"))).setText(this.userInfo.getCity());
      ((TextView)this.findViewById(ResourceIds.getIdResId("gcTvUserProvince"))).setText(this.userInfo.getProvince());
      this.experienceBar.setProgress(this.userInfo.getExperience());
      this.experienceBar.setMax(this.userInfo.getLevelExp());
      // The percentage is written only when the maximum is above zero, which avoids a division by
      // zero; otherwise the text keeps its previous value.
      if(this.experienceBar.getMax() > 0) {
         // Integer math truncates: 30 of 120 gives 25, and 119 of 120 gives 99, not 100.
         int progress = this.experienceBar.getProgress() * 100 / this.experienceBar.getMax();
         this.experienceText.setText((new StringBuilder(String.valueOf(String.valueOf(progress)))).append("%").toString());
      }

      this.nickNameEdit = (EditText)this.findViewById(ResourceIds.getIdResId("gcEdtNickName"));
      this.changeNickView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvChangeNick"));
      this.changeNickView.setOnClickListener(new NickNameClickListener(this));
      this.changeTitleView = (TextView)this.findViewById(ResourceIds.getIdResId("gcTvChangeTitle"));
      this.changeTitleView.setOnClickListener(new MedalClickListener(this));
   }

   @Override
   protected final void refreshLayout() {
      super.refreshLayout();
      // The typed nickname is read before initViews looks up the views again and is written back
      // after, so the edit survives the re-layout. nickNameEdit must already be set by an earlier
      // initViews.
      String nickStr = this.nickNameEdit.getText().toString();
      InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
      // The keyboard is hidden with the current field's window token, before initViews replaces
      // the field reference.
      imm.hideSoftInputFromWindow(this.nickNameEdit.getWindowToken(), 0);
      this.initViews();
      this.nickNameEdit.setText(nickStr);
   }

   @Override
   protected final void relayout() {
      super.relayout();
   }

   /**
    * Keeps the medal and title views in step, as initViews sets both to the same text.
    */
   public final void updateTitle(String strTitle) {
      this.medalView.setText(strTitle);
      this.titleView.setText(strTitle);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(ResourceIds.getLayoutId("gc_activity_profile_basicinfo"));
      Intent intent = this.getIntent();
      if (intent != null) {
         // Without an intent, no title bar is set up and userTitle stays null, so the user's own
         // title is shown.
         String title = intent.getStringExtra("title");
         this.userTitle = intent.getStringExtra("userTitle");
         this.initTitleBar(title);
      }

      // initViews has to run after setContentView, because it looks up views in that layout.
      this.inflater = (LayoutInflater)this.getSystemService("layout_inflater");
      this.initViews();
   }
}
