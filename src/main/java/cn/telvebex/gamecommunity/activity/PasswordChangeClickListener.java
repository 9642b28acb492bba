/*
 * Checks the password change form of UserPwdSettingActivity and, if every check passes, sends the
 * old and new passwords with FriendService.updatePassword while showing a progress indicator that
 * PasswordChangeCallback hides. The checks run in a fixed order, and the first one that fails
 * shows its toast and stops, so only one error shows at a time.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.FriendService;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**

 * 密码修改点击监听

 */

final class PasswordChangeClickListener implements View.OnClickListener {

    final UserPwdSettingActivity activity;

    /**
     * Set at construction and used only to reject a new password equal to it; the old password the
     * user types is never compared with it.
     */
    private final String currentPassword;


    PasswordChangeClickListener(UserPwdSettingActivity uac, String password){

        this.activity=uac;

        this.currentPassword=password;

    }



    @Override

    public final void onClick(View arg0){

        String oldPwdStr= activity.oldPwdEdit.getText().toString();

        String newPwdStr= activity.newPwdEdit.getText().toString();

        String confirmPwdStr= activity.confirmPwdEdit.getText().toString();

        if(TextUtils.isEmpty(oldPwdStr)||TextUtils.isEmpty(newPwdStr)||TextUtils.isEmpty(confirmPwdStr)){

            CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_profile_password_null"));

        }else{

            if(newPwdStr.equals(currentPassword)){

                CommunityUtils.showToast(activity,ResourceIds.getStringId("gc_profile_new_password_error"));

            }else {

                // Spaces, carriage returns and line feeds are rejected.
                if (newPwdStr.indexOf(' ') >= 0 || newPwdStr.indexOf('\r') >= 0
                        || newPwdStr.indexOf('\n') >= 0) {

                    CommunityUtils.showToast(activity,ResourceIds.getStringId("gc_login_need_avail_password"));

                } else {

                    // Length is counted in characters, not bytes, and must be 6 to 8 inclusive;
                    // for example "abc123" (6) passes and "abcdefghi" (9) fails.
                    if (newPwdStr.length() < 6 || newPwdStr.length() > 8) {

                        CommunityUtils.showToast(activity,ResourceIds.getStringId("gc_profile_new_password_length"));

                    }else{

                        // The confirmation is checked last, so a mismatch is reported only for an
                        // otherwise valid new password.
                        if(!newPwdStr.equals(confirmPwdStr)){

                            CommunityUtils.showToast(activity,ResourceIds.getStringId("gc_profile_different_password"));

                        }else{

                            activity.showProgress(ResourceIds.getStringId("gc_processing"));

                            FriendService.updatePassword(oldPwdStr,

                                    newPwdStr,new PasswordChangeCallback(this));


                        }

                    }

                }

            }

        }


    }


}
