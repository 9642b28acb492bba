/*
 * Runs a two-step nickname edit on UserProfileActivity, using the changeNickView label as its
 * state. The first click hides the nickname text, opens an empty edit field and relabels the
 * button to confirm. The second click restores the text view and the label, checks the entry and,
 * if it passes, sends it with FriendService.updateNickname; NickNameCallback then updates the
 * views.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class NickNameClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    NickNameClickListener(UserProfileActivity upa) {

        this.activity = upa;



    }


    @Override

    public final void onClick(View v) {

        // The state test compares the label with the gc_profile_change string, so that label must
        // be shown only when no edit is in progress.
        if(activity.changeNickView.getText().toString().equals(activity.getString(ResourceIds.getStringId("gc_profile_change")))){

            activity.nickNameView.setVisibility(View.GONE);

            activity.nickNameEdit.setVisibility(View.VISIBLE);

            activity.nickNameEdit.setText("");

            activity.nickNameEdit.setHint(ResourceIds.getStringId("gc_profile_new_nick"));

            activity.nickNameEdit.requestFocus();

            activity.changeNickView.setText(ResourceIds.getStringId("gc_profile_affirm"));

        }else{

            String changeTo=activity.nickNameEdit.getEditableText().toString();

            activity.nickNameView.setVisibility(View.VISIBLE);

            activity.nickNameEdit.setVisibility(View.GONE);

            activity.changeNickView.setText(ResourceIds.getStringId("gc_profile_change"));

            // An empty entry cancels the edit and shows the stored user name again.
            if(TextUtils.isEmpty(changeTo)){

                activity.nickNameView.setText(activity.userInfo.getUserName());

            }else{

                // Spaces, carriage returns and line feeds are rejected; other whitespace, such as
                // tabs, passes.
                if(changeTo.indexOf(' ')>=0||changeTo.indexOf('\r')>=0||changeTo.indexOf('\n')>=0){

                    CommunityUtils.showToast(activity,ResourceIds.getStringId("gc_friend_nickname_have_special_char"));

                }else {

                    // Length is counted in bytes of the platform default charset (UTF-8 on
                    // Android), not in characters, and must be 4 to 16 inclusive. For example
                    // "abcd" is 4 bytes and passes, two Chinese characters are 6 bytes and pass,
                    // and six Chinese characters are 18 bytes and fail.
                    byte[] bytes= changeTo.getBytes();

                    if(bytes.length<4||bytes.length>16){

                        CommunityUtils.showToast(activity,ResourceIds.getStringId("gc_friend_modify_nick_name_error"));

                    }else {



                        activity.showProgress(ResourceIds.getStringId("gc_processing"));

                        FriendService.updateNickname(changeTo, new NickNameCallback(this, changeTo));

                    }

                }

            }

        }


    }

}
